/*
 * Retrofit declaration of the account calls; each returns the raw Response, so callers must check
 * status and body themselves.
 */
package uk.co.torvibex.genuinedining.data.network.request

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import uk.co.torvibex.genuinedining.data.network.model.request.LoginRequest
import uk.co.torvibex.genuinedining.data.network.model.response.LoginResponse
import uk.co.torvibex.genuinedining.data.network.model.response.NetworkProfile

interface AccountApi {

    @POST("oauth/token")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * A GET carrying the email as a query parameter; the Unit type means only the status is read.
     */
    @GET("api/reset_password")
    suspend fun resetPassword(@Query("email") email: String): Response<Unit>

    @GET("api/user")
    suspend fun getProfile(): Response<NetworkProfile>

}
