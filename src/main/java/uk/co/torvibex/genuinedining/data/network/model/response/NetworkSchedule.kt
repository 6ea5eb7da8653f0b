/*
 * Holds a schedule record decoded from JSON, mapping its snake_case keys onto properties, and
 * converts it into a ScheduleEntity.
 */
package uk.co.torvibex.genuinedining.data.network.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uk.co.torvibex.genuinedining.data.database.model.ScheduleEntity

@Serializable
data class NetworkSchedule(
    val id: Long,
    @SerialName("venue_id")
    val venueId: Long,
    @SerialName("is_overdue")
    val isOverdue: Boolean,
    val date: String,
    @SerialName("completed_at")
    val completedAt: String?
) {
    /**
     * Arguments are passed by position, so they must follow the ScheduleEntity constructor's
     * order; date and completedAt are copied as unparsed strings.
     */
    fun asEntity(): ScheduleEntity = ScheduleEntity(
        id,
        venueId,
        isOverdue,
        date,
        completedAt
    )
}
