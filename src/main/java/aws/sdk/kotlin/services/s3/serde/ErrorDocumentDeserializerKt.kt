/*
 * Reads an S3 Error XML element into an Error model. Each child tag from the reader is matched by
 * name, its text is stored on the builder, and the tag is dropped before the next one is fetched.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.Error
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

internal fun deserializeErrorDocument(reader: XmlTagReader): Error {
    val builder = Error.Builder()
    loop@ while (true) {
        when (val tag = reader.nextTag()) {
            null -> break@loop // reached end
            else -> { when (tag.tagName) {
                "Message" -> {
                    // tryData fails when the tag has no usable text, and getOrElse rethrows that
                    // as a DeserializationException with the original as cause. A repeated tag
                    // overwrites the earlier value.
                    builder.message = tag.tryData().getOrElse { throw DeserializationException("expected (string: `com.amazonaws.s3#Message`)", it) }
                }
                "Key" -> {
                    builder.key = tag.tryData().getOrElse { throw DeserializationException("expected (string: `com.amazonaws.s3#ObjectKey`)", it) }
                }
                "Code" -> {
                    builder.code = tag.tryData().getOrElse { throw DeserializationException("expected (string: `com.amazonaws.s3#Code`)", it) }
                }
                "VersionId" -> {
                    builder.versionId = tag.tryData().getOrElse { throw DeserializationException("expected (string: `com.amazonaws.s3#ObjectVersionId`)", it) }
                }
            }
            // This runs for every tag, matched or not, so unknown children and their nested
            // content are skipped.
            tag.drop()
            }
        }
    }
    // Applied once all tags are consumed, just before build.
    builder.correctErrors()
    return builder.build()
}
