/*
 * Reads a metadata-table configuration result from an XML reader, taking Status as text and
 * handing the nested result and error elements to their own readers. Unknown children are skipped,
 * and the builder is corrected before building.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.GetBucketMetadataTableConfigurationResult
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

internal fun deserializeGetBucketMetadataTableConfigurationResultDocument(reader: XmlTagReader): GetBucketMetadataTableConfigurationResult {
    val builder = GetBucketMetadataTableConfigurationResult.Builder()
    while (true) {
        val tag = reader.nextTag()
        when (tag) {
            null -> break
            else -> {
                // A Status element whose text cannot be read fails with a DeserializationException
                // wrapping the cause; a repeated element overwrites the earlier value.
                when (tag.tagName) {
                    "Status" -> builder.status = tag.tryData().getOrElse { throw DeserializationException("expected (string: `com.amazonaws.s3#MetadataTableStatus`)", it) }
                    "MetadataTableConfigurationResult" -> builder.metadataTableConfigurationResult = deserializeMetadataTableConfigurationResultDocument(tag)
                    "Error" -> builder.error = deserializeErrorDetailsDocument(tag)
                }
                // drain the tag to avoid any errors due to unread content
                tag.drop()
            }
        }
    }
    return builder.correctErrors()
        .build()
}
