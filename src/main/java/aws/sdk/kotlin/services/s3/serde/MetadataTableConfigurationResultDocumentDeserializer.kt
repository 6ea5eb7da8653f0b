/*
 * Reads a MetadataTableConfigurationResult XML element, handing its one recognized child,
 * S3TablesDestinationResult, to its own deserializer.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.MetadataTableConfigurationResult
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader

fun deserializeMetadataTableConfigurationResultDocument(reader: XmlTagReader): MetadataTableConfigurationResult {
    val builder = aws.sdk.kotlin.services.s3.model.MetadataTableConfigurationResult.Builder()
    while (true) {
        val tag = reader.nextTag() ?: break
        when (tag.tagName) {
            "S3TablesDestinationResult" -> builder.s3TablesDestinationResult = deserializeS3TablesDestinationResultDocument(tag)
        }
        // Each child is dropped after matching, so any other element names are skipped.
        tag.drop()
    }
    return builder.correctErrors().build()
}
