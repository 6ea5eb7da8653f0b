package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ErrorDocument
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

/**
 * Only Key is read and every other child is skipped. Without a Key tag, correctErrors sets key to
 * an empty string.
 */
internal fun deserializeErrorDocumentDocument(reader: XmlTagReader): ErrorDocument {
    val builder = ErrorDocument.Builder()
    loop@ while (true) {
        when (val tag = reader.nextTag()) {
            null -> break@loop // reached end
            else -> { when (tag.tagName) {
                "Key" -> {
                    builder.key = tag.tryData().getOrElse { throw DeserializationException("expected (string: `com.amazonaws.s3#ObjectKey`)", it) }
                }
            }
            tag.drop()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
