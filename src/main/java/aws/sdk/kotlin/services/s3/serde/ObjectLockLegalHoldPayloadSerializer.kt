/*
 * Builds the XML request body for an ObjectLockLegalHold, rooted at a LegalHold element in the S3
 * namespace. It uses a serializer created per call and returns the encoded bytes.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ObjectLockLegalHold
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName
import aws.smithy.kotlin.runtime.serde.xml.XmlSerializer

fun serializeObjectLockLegalHoldPayloadWithXmlNameLegalHold(input: ObjectLockLegalHold): ByteArray {
    val serializer = XmlSerializer()
    val statusDescriptor = SdkFieldDescriptor(SerialKind.Enum, XmlSerialName("Status"))
    val objectDescriptor = SdkObjectDescriptor.build {
        trait(XmlSerialName("LegalHold"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))

        field(statusDescriptor)
    }

    serializer.serializeStruct(objectDescriptor) {
        // A null status writes no Status element, leaving the root with no children. Otherwise the
        // enum's string value is emitted.
        input.status?.let { field(statusDescriptor, it.value) }
    }
    return serializer.toByteArray()
}
