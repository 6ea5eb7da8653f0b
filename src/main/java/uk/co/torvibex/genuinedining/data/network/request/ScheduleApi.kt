/*
 * Fetches the schedule list through Retrofit; ScheduleRepositoryImpl.networkIndex unwraps the
 * Response and throws on failure.
 */
package uk.co.torvibex.genuinedining.data.network.request

import retrofit2.Response
import retrofit2.http.GET
import uk.co.torvibex.genuinedining.data.network.model.response.NetworkSchedule

interface ScheduleApi {

    @GET("api/schedules")
    suspend fun index(): Response<List<NetworkSchedule>>

}
