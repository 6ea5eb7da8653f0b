/*
 * Contract for schedules: fetch the list from the server, store each one locally, and delete local
 * rows by a list of ids.
 */
package uk.co.torvibex.genuinedining.data.repository.schedule

import uk.co.torvibex.genuinedining.data.network.model.response.NetworkSchedule

interface ScheduleRepository {

    // #########################################
    // ################ LOCAL ##################
    // #########################################

    fun store(schedule: NetworkSchedule)

    /**
     * Whether the ids are the ones kept or the ones removed is decided by ScheduleDao.deleteOld.
     */
    fun deleteOldData(ids: List<Long>)

    // #########################################
    // ############### NETWORK #################
    // #########################################

    suspend fun networkIndex(): List<NetworkSchedule>

}
