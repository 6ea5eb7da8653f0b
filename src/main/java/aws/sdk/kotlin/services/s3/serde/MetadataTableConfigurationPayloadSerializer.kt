/*
 * Encodes a MetadataTableConfiguration as a standalone XML payload and returns its bytes. Each
 * call creates a fresh XmlSerializer and names the root element MetadataTableConfiguration in the
 * S3 namespace. The nested S3TablesDestination is written by serializeS3TablesDestinationDocument.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.MetadataTableConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName
import aws.smithy.kotlin.runtime.serde.xml.XmlSerializer

internal fun serializeMetadataTableConfigurationPayloadWithXmlNameMetadataTableConfiguration(input: MetadataTableConfiguration): ByteArray {
    val serializer = XmlSerializer()
    val rootName = "MetadataTableConfiguration"
    val rootNs = "http://s3.amazonaws.com/doc/2006-03-01/"
    val s3TablesDestinationDescriptor = SdkFieldDescriptor(SerialKind.Struct, XmlSerialName("S3TablesDestination"))
    val objectDescriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName(rootName))
        trait(XmlNamespace(rootNs))
        field(s3TablesDestinationDescriptor)
    }
    val struct = serializer.beginStruct(objectDescriptor)
    // When the destination is null, the root element is written with no children.
    input.s3TablesDestination?.also {
        struct.field(s3TablesDestinationDescriptor, it, ::serializeS3TablesDestinationDocument)
    }
    struct.endStruct()
    // The bytes are taken only after endStruct has closed the root element.
    return serializer.toByteArray()
}
