/*
 * Writes an InventoryEncryption value as an XML InventoryEncryption element in the S3 namespace.
 * Its field descriptors are rebuilt on every call, and each nested struct that is set goes to its
 * own serializer. Each of the two members is written only when it is non-null, so the output can
 * hold both child elements, one of them or neither.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.InventoryEncryption
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName

/**
 * Serializer for shape [InventoryEncryption]
 * @param input The value to serialize
 */
internal fun serializeInventoryEncryptionDocument(serializer: Serializer, input: InventoryEncryption) {
    val SSE_KMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, XmlSerialName("SSE-KMS"))
    val SSES3_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, XmlSerialName("SSE-S3"))
    val objectDescriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName("InventoryEncryption"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))
        field(SSE_KMS_DESCRIPTOR)
        field(SSES3_DESCRIPTOR)
    }

    serializer.serializeStruct(objectDescriptor) {
        // When both are set, SSE-KMS is written before SSE-S3, following the order of these two
        // calls.
        input.ssekms?.let { field(SSE_KMS_DESCRIPTOR, it, ::serializeSsekmsDocument) }
        input.sses3?.let { field(SSES3_DESCRIPTOR, it, ::serializeSses3Document) }
    }
}
