/*
 * Writes an ExistingObjectReplication as an element in the S3 namespace holding one Status child.
 * The enum is registered as an Enum field and emitted as its string value.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ExistingObjectReplication
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName

internal fun serializeExistingObjectReplicationDocument(serializer: Serializer, input: ExistingObjectReplication) {
    val statusDescriptor = SdkFieldDescriptor(SerialKind.Enum, XmlSerialName("Status"))
    val objDescriptor = SdkObjectDescriptor.Builder().apply {
        trait(XmlSerialName("ExistingObjectReplication"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))
        field(statusDescriptor)
    }.build()

    val structSerializer = serializer.beginStruct(objDescriptor)
    // Status is read with no null check, so a Status child is always written. .value gives the
    // string that fromValue maps back to the enum.
    structSerializer.field(statusDescriptor, input.status.value)
    structSerializer.endStruct()
}
