/*
 * Writes an InventoryFilter as an XML InventoryFilter element in the S3 namespace with a single
 * Prefix child. The descriptors are rebuilt on each call, and the prefix is passed through here
 * without a null check.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.InventoryFilter
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName

/**
 * Serializer for shape [InventoryFilter]
 * @param input The value to serialize
 */
internal fun serializeInventoryFilterDocument(serializer: Serializer, input: InventoryFilter) {
    val PREFIX_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, XmlSerialName("Prefix"))
    val objectDescriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName("InventoryFilter"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))
        field(PREFIX_DESCRIPTOR)
    }

    serializer.serializeStruct(objectDescriptor) {
        // Prefix is written as a plain string value, matching SerialKind.String on its descriptor.
        field(PREFIX_DESCRIPTOR, input.prefix)
    }
}
