/*
 * Fetches all question groups through Retrofit; a failed status comes back inside the Response
 * rather than being thrown.
 */
package uk.co.torvibex.genuinedining.data.network.request

import retrofit2.Response
import retrofit2.http.GET
import uk.co.torvibex.genuinedining.data.network.model.response.NetworkQuestionGroup

interface QuestionApi {

    @GET("api/questions")
    suspend fun index(): Response<List<NetworkQuestionGroup>>

}
