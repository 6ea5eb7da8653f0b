/*
 * Keeps photo records through PhotoDao and uploads their files to S3 through AppFileProvider. The
 * photo's local Uri supplies both the upload key and the path later saved on the record.
 */
package uk.co.torvibex.genuinedining.data.repository.photo

import android.app.Application
import aws.sdk.kotlin.services.s3.S3Client
import java.io.FileNotFoundException
import uk.co.torvibex.genuinedining.data.AppFileProvider
import uk.co.torvibex.genuinedining.data.app.model.Photo
import uk.co.torvibex.genuinedining.data.database.dao.PhotoDao
import uk.co.torvibex.genuinedining.data.database.model.PhotoEntity

class PhotoRepositoryImpl(
    private val photoDao: PhotoDao,
    private val application: Application,
    private val s3Client: S3Client
) : PhotoRepository {

    // #########################################
    // ################ LOCAL ##################
    // #########################################

    override fun getPhotosToSync(): List<Photo> {
        return photoDao.getPhotosToSync().map { it.asPhoto() }
    }

    override fun store(photo: PhotoEntity) {
        photoDao.storePhoto(photo)
    }

    // #########################################
    // ############### NETWORK #################
    // #########################################

    @Throws(FileNotFoundException::class)
    override suspend fun networkStore(photo: Photo) {
        // The key is built from the last path segment of the local Uri, so a Uri ending in abc.jpg
        // gives images/abc.jpg.
        val remote = "images/${photo.localUri.lastPathSegment}"

        // The S3 object key carries a production/ prefix, but the path saved on the record does
        // not.
        AppFileProvider.upload(
            application,
            s3Client,
            photo.localUri,
            "production/$remote"
        )

        // Runs only after upload returns normally; if upload throws, markAsSynced is skipped and
        // the record keeps its previous state.
        photoDao.markAsSynced(photo.id, remote)
    }

    // #########################################
    // ############### GENERAL #################
    // #########################################

    override fun delete(photoId: Long) {
        photoDao.deletePhoto(photoId)
    }

    override fun clearTempDirectory() {
        AppFileProvider.clearTempDirectory(application)
    }

}
