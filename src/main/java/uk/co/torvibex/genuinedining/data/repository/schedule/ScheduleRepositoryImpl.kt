/*
 * Bridges ScheduleApi and ScheduleDao: networkIndex fetches and unwraps the schedule list, while
 * store and deleteOldData convert and pass data to the DAO.
 */
package uk.co.torvibex.genuinedining.data.repository.schedule

import uk.co.torvibex.bootstrap.data.network.models.handleServerError
import uk.co.torvibex.genuinedining.data.database.dao.ScheduleDao
import uk.co.torvibex.genuinedining.data.network.model.response.NetworkSchedule
import uk.co.torvibex.genuinedining.data.network.request.ScheduleApi

class ScheduleRepositoryImpl(
    private val scheduleApi: ScheduleApi,
    private val scheduleDao: ScheduleDao
) : ScheduleRepository {

    override suspend fun networkIndex(): List<NetworkSchedule> {
        val response = scheduleApi.index()

        // Both checks are needed, because a successful response can still have a null body; a 500
        // status, or a 200 with a null body, both reach the else branch and throw what
        // handleServerError builds.
        return if (response.isSuccessful && response.body() != null) {
            response.body()!!
        } else {
            throw handleServerError(response.errorBody())
        }
    }

    override fun store(schedule: NetworkSchedule) {
        scheduleDao.store(schedule.asEntity())
    }

    override fun deleteOldData(ids: List<Long>) {
        scheduleDao.deleteOld(ids)
    }

}
