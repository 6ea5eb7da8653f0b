/*
 * Retrofit calls for listing venues and for uploading a finished audit for one venue.
 */
package uk.co.torvibex.genuinedining.data.network.request

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.torvibex.genuinedining.data.network.model.request.StoreAuditRequest
import uk.co.torvibex.genuinedining.data.network.model.response.NetworkVenue

interface VenueApi {

    @GET("api/venues")
    suspend fun index(): Response<List<NetworkVenue>>

    /**
     * The venue id fills the {venueId} path segment and the request object is sent as the body;
     * Unit means only success or failure matters.
     */
    @POST("api/venues/{venueId}/audits/create")
    suspend fun storeAudit(@Path("venueId") venueId: Long, @Body request: StoreAuditRequest): Response<Unit>

}
