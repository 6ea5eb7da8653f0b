/*
 * Room row in the photo table that ties an audit to a local photo URI and an optional remote path,
 * mapped either to the app Photo or to the upload request's photo entry.
 */
package uk.co.torvibex.genuinedining.data.database.model

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import uk.co.torvibex.genuinedining.data.app.model.Photo
import uk.co.torvibex.genuinedining.data.network.model.request.StoreAuditRequest

@Entity(tableName = "photo")
data class PhotoEntity(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "audit_id") val auditId: Long,
    @ColumnInfo(name = "local_uri") val localUri: String,
    @ColumnInfo(name = "remote_path") val remotePath: String?,
) {
    fun asPhoto() = Photo(id = id, localUri = Uri.parse(localUri), remotePath = remotePath)
    /**
     * A null remotePath is sent as an empty path.
     */
    fun asStoreAuditPhoto() = StoreAuditRequest.Photo(path = remotePath ?: "")
}
