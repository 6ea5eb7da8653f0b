/*
 * A schedule row with the audit, if any, whose scheduleId points at it. asSchedule parses date and
 * completedAt through parseServerDateTime, so stored text in none of its formats throws on read.
 * It also reports whether an audit exists.
 */
package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.Embedded
import androidx.room.Relation

import uk.co.torvibex.bootstrap.data.network.parseServerDateTime
import uk.co.torvibex.genuinedining.data.app.model.Schedule

/**
 * audit is the audit started for this schedule, if any.
 */
data class ScheduleWithAudit(
    @Embedded val schedule: ScheduleEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "scheduleId",
    )
    val audit: AuditEntity?,
) {
    fun asSchedule() = Schedule(
        id = schedule.id,
        date = parseServerDateTime(schedule.date),
        completedAt = schedule.completedAt?.let { parseServerDateTime(it) },
        hasAudit = audit != null,
    )
}
