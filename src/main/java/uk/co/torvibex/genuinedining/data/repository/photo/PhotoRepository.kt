/*
 * Contract for photos kept locally until uploaded: getPhotosToSync lists them, networkStore
 * uploads one, and clearTempDirectory empties the temporary file area.
 */
package uk.co.torvibex.genuinedining.data.repository.photo

import java.io.FileNotFoundException
import uk.co.torvibex.genuinedining.data.app.model.Photo
import uk.co.torvibex.genuinedining.data.database.model.PhotoEntity

interface PhotoRepository {

    fun getPhotosToSync(): List<Photo>

    fun store(photo: PhotoEntity)

    @Throws(FileNotFoundException::class)
    suspend fun networkStore(photo: Photo)

    fun delete(photoId: Long)

    fun clearTempDirectory()

}
