/*
 * Returns an EventBridgeConfiguration built from a fresh builder, which mirrors the serializer
 * writing this element with no children.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.EventBridgeConfiguration
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader

internal fun deserializeEventBridgeConfigurationDocument(reader: XmlTagReader): EventBridgeConfiguration {
    val builder = EventBridgeConfiguration.Builder()
    builder.correctErrors()
    return builder.build()
}
