/*
 * Reads a LoggingEnabled XML element's children into a LoggingEnabled model, passing nested
 * structures to their own deserializers and reading the target bucket and prefix as text.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.LoggingEnabled
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

fun deserializeLoggingEnabledDocument(reader: XmlTagReader): LoggingEnabled {
    val builder = aws.sdk.kotlin.services.s3.model.LoggingEnabled.Builder()
    while (true) {
        // A null tag ends the loop, so an element with no children builds a model with every field
        // unset.
        val tag = reader.nextTag() ?: break
        when (tag.tagName) {
            "TargetObjectKeyFormat" -> builder.targetObjectKeyFormat = deserializeTargetObjectKeyFormatDocument(tag)
            "TargetBucket" -> builder.targetBucket = tag.tryData().getOrElse { throw DeserializationException("expected (string: `com.amazonaws.s3#TargetBucket`)", it) }
            "TargetGrants" -> builder.targetGrants = deserializeTargetGrantsShape(tag)
            "TargetPrefix" -> builder.targetPrefix = tag.tryData().getOrElse { throw DeserializationException("expected (string: `com.amazonaws.s3#TargetPrefix`)", it) }
        }
        // This runs for unmatched names too, so unknown elements are skipped rather than failing
        // the read.
        tag.drop()
    }
    return builder.correctErrors().build()
}
