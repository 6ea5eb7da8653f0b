/*
 * Stores a photo's local Uri and a nullable remote path under a numeric id.
 */
package uk.co.torvibex.genuinedining.data.app.model

import android.net.Uri

data class Photo(
    val id: Long,
    val localUri: Uri,
    val remotePath: String?,
)
