/*
 * Writes a Condition as an XML Condition element in the S3 namespace, describing each string
 * member with a field descriptor and emitting a child only for members that are set.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.Condition
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName

@kotlin.Suppress("NAME_SHADOWING", "REDUNDANT_EXPLICIT_TYPE")
internal fun serializeConditionDocument(serializer: Serializer, input: Condition) {
    // The element names here match the tag names that deserializeConditionDocument looks for, so a
    // written Condition reads back with the same values.
    val httpErrorCodeReturnedEqualsDescriptor = SdkFieldDescriptor(SerialKind.String, XmlSerialName("HttpErrorCodeReturnedEquals"))
    val keyPrefixEqualsDescriptor = SdkFieldDescriptor(SerialKind.String, XmlSerialName("KeyPrefixEquals"))
    // The object descriptor carries the element name and namespace, and lists both fields that the
    // struct body may write.
    val objectDescriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName("Condition"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))
        field(httpErrorCodeReturnedEqualsDescriptor)
        field(keyPrefixEqualsDescriptor)
    }

    serializer.serializeStruct(objectDescriptor) {
        // A null member writes no child element, so a Condition with both members null produces a
        // Condition element with no children.
        input.httpErrorCodeReturnedEquals?.let {field(httpErrorCodeReturnedEqualsDescriptor, it) }
        input.keyPrefixEquals?.let {field(keyPrefixEqualsDescriptor, it) }
    }
}
