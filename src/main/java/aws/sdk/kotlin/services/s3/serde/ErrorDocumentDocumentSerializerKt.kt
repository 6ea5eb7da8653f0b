/*
 * Writes an ErrorDocument as an ErrorDocument element in the S3 XML namespace with a single Key
 * child.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ErrorDocument
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.xml.XmlNamespace
import aws.smithy.kotlin.runtime.serde.xml.XmlSerialName

internal fun serializeErrorDocumentDocument(serializer: Serializer, input: ErrorDocument) {
    // The field descriptor is created first so that the same instance is registered in the object
    // descriptor and passed when the value is written.
    val keyDescriptor = SdkFieldDescriptor(SerialKind.String, XmlSerialName("Key"))
    val objDescriptor = SdkObjectDescriptor.Builder().apply {
        trait(XmlSerialName("ErrorDocument"))
        trait(XmlNamespace("http://s3.amazonaws.com/doc/2006-03-01/"))
        field(keyDescriptor)
    }.build()

    val structSerializer = serializer.beginStruct(objDescriptor)
    // Key is written with no null check, so every call emits a Key child.
    structSerializer.field(keyDescriptor, input.key)
    structSerializer.endStruct()
}
