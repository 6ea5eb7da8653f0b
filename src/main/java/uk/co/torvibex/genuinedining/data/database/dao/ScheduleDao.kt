/*
 * Upserts visit schedules one at a time. deleteOld drops every schedule whose id is not in the
 * given list.
 */
package uk.co.torvibex.genuinedining.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import uk.co.torvibex.genuinedining.data.database.model.ScheduleEntity

@Dao
interface ScheduleDao {
    @Upsert
    fun store(schedule: ScheduleEntity)

    @Query("DELETE FROM visit_schedules WHERE id NOT IN (:ids)")
    fun deleteOld(ids: List<Long>)
}
