package uk.co.torvibex.genuinedining.data

import android.app.Application
import android.net.Uri
import aws.sdk.kotlin.services.s3.S3Client
import aws.sdk.kotlin.services.s3.model.PutObjectRequest
import aws.smithy.kotlin.runtime.content.ByteStream
import java.io.File
import java.io.FileNotFoundException

/**
 * The app's files: named directories under the app's files directory (e.g. "audit_photos"), temp
 * files in its cache directory, and uploads to the S3 bucket.
 */
object AppFileProvider {

    private const val BUCKET = "genuinedining"

    /**
     * Deletes everything inside the named directory of the app's files directory; the directory
     * itself stays.
     */
    fun clearDirectory(application: Application, directory: String) {
        File(application.filesDir, directory).listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * Deletes the temp files in the cache directory; with includeDirectories, its subdirectories
     * (library caches) as well.
     */
    fun clearTempDirectory(application: Application, includeDirectories: Boolean = false) {
        application.cacheDir.listFiles()
            ?.filter { includeDirectories || it.isFile }
            ?.forEach { it.deleteRecursively() }
    }

    /**
     * Reads the content behind uri and puts it to the bucket under key. Throws
     * FileNotFoundException when the content can't be opened.
     */
    @Throws(FileNotFoundException::class)
    suspend fun upload(application: Application, s3Client: S3Client, uri: Uri, key: String) {
        val bytes = application.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: throw FileNotFoundException("Cannot open $uri")
        s3Client.putObject(
            PutObjectRequest {
                bucket = BUCKET
                this.key = key
                body = ByteStream.fromBytes(bytes)
            }
        )
    }
}
