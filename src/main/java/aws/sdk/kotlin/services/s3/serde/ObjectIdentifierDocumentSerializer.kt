/*
 * Writes an ObjectIdentifier as an XML struct through a caller-supplied Serializer, so it can be
 * nested inside a larger document. Five field descriptors are built on every call. They are
 * registered on an object descriptor that carries the element name and namespace traits. Inside
 * serializeStruct the same descriptor instances are then used to emit each value.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ObjectIdentifier
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

fun serializeObjectIdentifierDocument(serializer: Serializer, input: ObjectIdentifier) {
    val eTagDescriptor = SdkFieldDescriptor(SerialKind.String, XmlSerialName("ETag"))
    val keyDescriptor = SdkFieldDescriptor(SerialKind.String, XmlSerialName("Key"))
    val lastModifiedTimeDescriptor = SdkFieldDescriptor(SerialKind.Timestamp, XmlSerialName("LastModifiedTime"))
    val sizeDescriptor = SdkFieldDescriptor(SerialKind.Long, XmlSerialName("Size"))
    val versionIdDescriptor = SdkFieldDescriptor(SerialKind.String, XmlSerialName("VersionId"))
    val objectDescriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName("ObjectIdentifier"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))
        field(eTagDescriptor)
        field(keyDescriptor)
        field(lastModifiedTimeDescriptor)
        field(sizeDescriptor)
        field(versionIdDescriptor)
    }

    // Optional properties are written only when non-null, so an absent value produces no element,
    // while Key is passed unconditionally. LastModifiedTime needs an explicit format, and here it
    // is RFC 5322, unlike the ISO 8601 used for retention dates.
    serializer.serializeStruct(objectDescriptor) {
        input.eTag?.let { field(eTagDescriptor, it) }
        field(keyDescriptor, input.key)
        input.lastModifiedTime?.let { field(lastModifiedTimeDescriptor, it, TimestampFormat.RFC_5322) }
        input.size?.let { field(sizeDescriptor, it) }
        input.versionId?.let { field(versionIdDescriptor, it) }
    }
}
