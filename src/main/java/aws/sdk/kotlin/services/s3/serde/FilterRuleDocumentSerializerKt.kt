/*
 * Writes a FilterRule as an element in the S3 namespace with optional Name and Value children.
 * Both descriptors are registered on the object descriptor in Name, Value order, and the writes
 * follow the same order.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.FilterRule
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName

internal fun serializeFilterRuleDocument(serializer: Serializer, input: FilterRule) {
    val nameDescriptor = SdkFieldDescriptor(SerialKind.Enum, XmlSerialName("Name"))
    val valueDescriptor = SdkFieldDescriptor(SerialKind.String, XmlSerialName("Value"))
    val objDescriptor = SdkObjectDescriptor.Builder().apply {
        trait(XmlSerialName("FilterRule"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))
        field(nameDescriptor)
        field(valueDescriptor)
    }.build()

    val structSerializer = serializer.beginStruct(objDescriptor)
    // A null name or value is left out entirely rather than written empty. A rule with both null
    // produces only the bare FilterRule element.
    input.name?.let { structSerializer.field(nameDescriptor, it.value) }
    input.value?.let { structSerializer.field(valueDescriptor, it) }
    structSerializer.endStruct()
}
