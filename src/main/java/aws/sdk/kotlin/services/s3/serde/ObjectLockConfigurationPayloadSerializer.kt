/*
 * Produces the XML request body for an ObjectLockConfiguration as a byte array. Each call creates
 * a fresh XmlSerializer and fresh descriptors, and declares the root element name and namespace.
 * It then writes the fields and returns the serializer's bytes, so nothing is shared between
 * calls.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ObjectLockConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName
import aws.smithy.kotlin.runtime.serde.xml.XmlSerializer

fun serializeObjectLockConfigurationPayloadWithXmlNameObjectLockConfiguration(input: ObjectLockConfiguration): ByteArray {
    val serializer = XmlSerializer()
    val objectLockEnabledDescriptor = SdkFieldDescriptor(SerialKind.Enum, XmlSerialName("ObjectLockEnabled"))
    val ruleDescriptor = SdkFieldDescriptor(SerialKind.Struct, XmlSerialName("Rule"))
    val objectDescriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName("ObjectLockConfiguration"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))

        field(objectLockEnabledDescriptor)
        field(ruleDescriptor)
    }

    serializer.serializeStruct(objectDescriptor) {
        // Null fields are skipped, and the enum is written as its string value. The nested rule
        // struct is delegated to serializeObjectLockRuleDocument, passed as a function reference.
        input.objectLockEnabled?.let { field(objectLockEnabledDescriptor, it.value) }
        input.rule?.let { field(ruleDescriptor, it, ::serializeObjectLockRuleDocument) }
    }
    return serializer.toByteArray()
}
