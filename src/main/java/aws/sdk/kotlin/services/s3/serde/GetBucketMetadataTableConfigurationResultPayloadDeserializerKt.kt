/*
 * Parses a whole response body as the metadata-table configuration result by opening an XML reader
 * on it and reading from its root.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.GetBucketMetadataTableConfigurationResult
import aws.smithy.kotlin.runtime.serde.xml.xmlTagReader

internal fun deserializeGetBucketMetadataTableConfigurationResultPayload(payload: ByteArray): GetBucketMetadataTableConfigurationResult {
    val root = xmlTagReader(payload)
    return deserializeGetBucketMetadataTableConfigurationResultDocument(root)
}
