package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets the database assign one. The audit is in progress until localSignatureUri is
 * set; remoteSignaturePath is the signature's path once uploaded.
 */
@Entity(tableName = "audits")
data class AuditEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val venueId: Long,
    val scheduleId: Long?,
    val createdAt: String,
    val latitude: Double?,
    val longitude: Double?,
    val localSignatureUri: String?,
    val remoteSignaturePath: String?,
    val completedAt: String?,
    val hasSynced: Boolean,
    val hasFailedSync: Boolean,
)
