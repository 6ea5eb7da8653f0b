/*
 * Encodes an ObjectLockRetention as an XML byte array rooted at Retention in the S3 namespace.
 * Descriptors are built and registered first. They are then reused inside serializeStruct to write
 * each non-null field, and the serializer's bytes are returned.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ObjectLockRetention
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName
import aws.smithy.kotlin.runtime.serde.xml.XmlSerializer
import aws.smithy.kotlin.runtime.time.TimestampFormat

fun serializeObjectLockRetentionPayloadWithXmlNameRetention(input: ObjectLockRetention): ByteArray {
    val serializer = XmlSerializer()
    val modeDescriptor = SdkFieldDescriptor(SerialKind.Enum, XmlSerialName("Mode"))
    val retainUntilDateDescriptor = SdkFieldDescriptor(SerialKind.Timestamp, XmlSerialName("RetainUntilDate"))
    val objectDescriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName("Retention"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))

        field(modeDescriptor)
        field(retainUntilDateDescriptor)
    }

    serializer.serializeStruct(objectDescriptor) {
        input.mode?.let { field(modeDescriptor, it.value) }
        // RetainUntilDate is written as ISO 8601, the same format the retention payload
        // deserializer parses. Mode is written as the enum's string value.
        input.retainUntilDate?.let { field(retainUntilDateDescriptor, it, TimestampFormat.ISO_8601) }
    }
    return serializer.toByteArray()
}
