/*
 * Writes an InventoryS3BucketDestination as an XML element in the S3 namespace. It declares
 * descriptors for all five members and emits them in the order AccountId, Bucket, Encryption,
 * Format, Prefix. AccountId, Encryption and Prefix are skipped when null, while Bucket and Format
 * are written without a null check. Encryption is nested through
 * serializeInventoryEncryptionDocument, which adds its own SSE child elements.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.InventoryS3BucketDestination
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName

/**
 * Serializer for shape [InventoryS3BucketDestination]
 * @param input The value to serialize
 */
internal fun serializeInventoryS3BucketDestinationDocument(serializer: Serializer, input: InventoryS3BucketDestination) {
    val ACCOUNT_ID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, XmlSerialName("AccountId"))
    val BUCKET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, XmlSerialName("Bucket"))
    val ENCRYPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, XmlSerialName("Encryption"))
    val FORMAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, XmlSerialName("Format"))
    val PREFIX_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, XmlSerialName("Prefix"))
    val objectDescriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName("InventoryS3BucketDestination"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))
        field(ACCOUNT_ID_DESCRIPTOR)
        field(BUCKET_DESCRIPTOR)
        field(ENCRYPTION_DESCRIPTOR)
        field(FORMAT_DESCRIPTOR)
        field(PREFIX_DESCRIPTOR)
    }

    serializer.serializeStruct(objectDescriptor) {
        input.accountId?.let { field(ACCOUNT_ID_DESCRIPTOR, it) }
        field(BUCKET_DESCRIPTOR, input.bucket)
        input.encryption?.let { it -> field(ENCRYPTION_DESCRIPTOR, it, ::serializeInventoryEncryptionDocument) }
        // The enum is written as its value string, matching SerialKind.Enum on the descriptor, and
        // the deserializer maps that string back with InventoryFormat.fromValue.
        field(FORMAT_DESCRIPTOR, input.format.value)
        input.prefix?.let { field(PREFIX_DESCRIPTOR, it) }
    }
}
