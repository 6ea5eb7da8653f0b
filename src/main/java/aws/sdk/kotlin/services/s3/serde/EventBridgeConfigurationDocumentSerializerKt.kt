/*
 * Writes an EventBridgeConfiguration as a childless element in the S3 XML namespace.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.EventBridgeConfiguration
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName

internal fun serializeEventBridgeConfigurationDocument(serializer: Serializer, input: EventBridgeConfiguration) {
    // Has no fields, so only an empty EventBridgeConfiguration element is begun and ended.
    val objDescriptor = SdkObjectDescriptor.Builder().apply {
        // The serial name becomes the element name, and the namespace trait puts it in the same S3
        // namespace as the other documents here.
        trait(XmlSerialName("EventBridgeConfiguration"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))
    }.build()

    serializer.beginStruct(objDescriptor).endStruct()
}
