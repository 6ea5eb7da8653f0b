package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.Embedded
import androidx.room.Relation

import java.time.Instant
import java.time.ZoneId
import uk.co.torvibex.bootstrap.data.network.parseServerDateTime
import uk.co.torvibex.genuinedining.data.app.model.Venue
import uk.co.torvibex.genuinedining.data.app.model.VenueIndex

/**
 * lastAudit and schedule are null when the venue has none.
 */
data class VenueWithRelations(
    @Embedded val venue: VenueEntity,
    @Relation(
        entity = LastAuditEntity::class,
        parentColumn = "id",
        entityColumn = "venueId",
    )
    val lastAudit: LastAuditWithComments?,
    @Relation(
        entity = AuditEntity::class,
        parentColumn = "id",
        entityColumn = "venueId",
    )
    val audits: List<AuditWithRelations>,
    @Relation(
        entity = ScheduleEntity::class,
        parentColumn = "id",
        entityColumn = "venueId",
    )
    val schedule: ScheduleWithAudit?,
) {
    /**
     * The next audit is due on the schedule's date; a venue without a schedule is due now and is
     * never overdue. An overdue schedule is not listed as the venue's schedule, so Home shows the
     * venue under "past due" rather than with the scheduled venues. An audit counts as in progress
     * until it is signed.
     */
    fun asVenueIndex() = VenueIndex(
        id = venue.id,
        name = venue.name,
        nextAuditDate = (schedule?.schedule?.date?.let { parseServerDateTime(it) } ?: Instant.now())
            .atZone(ZoneId.systemDefault()),
        isOverdue = schedule?.schedule?.isOverdue ?: false,
        schedule = schedule?.takeUnless { it.schedule.isOverdue }?.asSchedule(),
        lastScore = lastAudit?.audit?.score,
        hasSynced = audits.all { it.audit.hasSynced },
        hasFailedSync = audits.any { it.audit.hasFailedSync },
    )

    fun asVenue() = Venue(
        id = venue.id,
        name = venue.name,
        lastAudit = lastAudit?.asLastAudit(),
        hasAuditInProgress = audits.any { it.audit.localSignatureUri == null },
    )
}
