/*
 * Writes a MetadataEntry as an XML struct named MetadataEntry in the S3 namespace, with Name and
 * Value child elements. The field descriptors are built first and registered on the object
 * descriptor, then reused when each field is written.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.MetadataEntry
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName

public fun serializeMetadataEntryDocument(serializer: Serializer, input: MetadataEntry) {
    val nameDescriptor = SdkFieldDescriptor(SerialKind.String, XmlSerialName("Name"))
    val valueDescriptor = SdkFieldDescriptor(SerialKind.String, XmlSerialName("Value"))
    val objectDescriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName("MetadataEntry"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))
        field(nameDescriptor)
        field(valueDescriptor)
    }
    val struct = serializer.beginStruct(objectDescriptor)
    // A null name or value is left out rather than written empty, so an entry with both null
    // yields an empty element.
    input.name?.also {
        struct.field(nameDescriptor, it)
    }
    input.value?.also {
        struct.field(valueDescriptor, it)
    }
    struct.endStruct()
}
