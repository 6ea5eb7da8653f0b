/*
 * Turns venue JSON from the network into database entities. NetworkVenue, its optional LastAudit
 * and that audit's Comments each convert only their own fields with asEntity. The venue entity
 * omits the audit, and the audit entity omits the comments, so each level must be converted on its
 * own.
 */
package uk.co.torvibex.genuinedining.data.network.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uk.co.torvibex.genuinedining.data.database.model.LastAuditCommentEntity
import uk.co.torvibex.genuinedining.data.database.model.LastAuditEntity
import uk.co.torvibex.genuinedining.data.database.model.VenueEntity

/**
 * last_audit may be null, or absent, which the app's Json (explicitNulls = false) reads as null.
 */
@Serializable
data class NetworkVenue(
    val id: Long,
    val name: String,
    @SerialName("last_audit") val lastAudit: LastAudit?,
) {

    /**
     * createdAt is kept as the raw JSON string and passed to the entity unchanged.
     */
    @Serializable
    data class LastAudit(
        val id: Long,
        @SerialName("venue_id") val venueId: Long,
        @SerialName("created_at") val createdAt: String,
        val score: Int,
        val comments: List<Comment>,
    ) {

        /**
         * The comment points to its audit through audit_id, which becomes lastAuditId in the
         * entity.
         */
        @Serializable
        data class Comment(
            @SerialName("audit_id") val auditId: Long,
            val type: String,
            val comment: String,
        ) {
            // The entity's own id is 0 so the database assigns it
            fun asEntity() = LastAuditCommentEntity(
                0L,
                lastAuditId = auditId,
                type = type,
                comment = comment,
            )
        }

        /**
         * The comments list is not carried into this entity.
         */
        fun asEntity() = LastAuditEntity(
            id = id,
            venueId = venueId,
            createdAt = createdAt,
            score = score,
        )
    }

    fun asEntity(): VenueEntity {
        // Only id and name are kept; lastAudit is dropped here, null or not.
        return VenueEntity(
            id = id,
            name = name,
        )
    }
}
