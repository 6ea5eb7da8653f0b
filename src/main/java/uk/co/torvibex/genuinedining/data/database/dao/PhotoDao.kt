/*
 * Tracks photos awaiting upload. A row with a null remotePath is pending, markAsSynced sets that
 * path so the photo leaves getPhotosToSync, and deletePhoto removes a row.
 */
package uk.co.torvibex.genuinedining.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import uk.co.torvibex.genuinedining.data.database.model.PhotoEntity

@Dao
interface PhotoDao {
    @Insert
    fun storePhoto(photoEntity: PhotoEntity)

    @Query("SELECT * FROM photos WHERE remotePath IS NULL")
    fun getPhotosToSync(): List<PhotoEntity>

    @Query("UPDATE photos SET remotePath = :remotePath WHERE id = :photoId")
    fun markAsSynced(photoId: Long, remotePath: String)

    @Query("DELETE FROM photos WHERE id = :photoId")
    fun deletePhoto(photoId: Long)
}
