/*
 * Reads a Condition from the child elements of an XML tag reader, copying the text of
 * HttpErrorCodeReturnedEquals and KeyPrefixEquals into a builder and skipping any other element.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.Condition
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

@kotlin.Suppress("NAME_SHADOWING", "REDUNDANT_EXPLICIT_TYPE")
internal fun deserializeConditionDocument(reader: XmlTagReader): Condition {
    val builder = Condition.Builder()

    while (true) {
        // The loop ends once the reader has no further child tag, so an element with no children
        // yields a Condition with both members unset.
        val tag = reader.nextTag() ?: break
        when (tag.tagName) {
            "HttpErrorCodeReturnedEquals" -> {
                // A repeated tag overwrites the earlier value, and unreadable text is rethrown
                // with the expected shape named.
                builder.httpErrorCodeReturnedEquals = tag.tryData().getOrElse {
                    throw DeserializationException("expected (string: `com.amazonaws.s3#HttpErrorCodeReturnedEquals`)", it)
                }
            }
            "KeyPrefixEquals" -> {
                builder.keyPrefixEquals = tag.tryData().getOrElse {
                    throw DeserializationException("expected (string: `com.amazonaws.s3#KeyPrefixEquals`)", it)
                }
            }
        }
        // Each tag is dropped after handling so the reader moves past its remaining content,
        // unknown tags included.
        tag.drop()
    }

    return builder.correctErrors().build()
}
