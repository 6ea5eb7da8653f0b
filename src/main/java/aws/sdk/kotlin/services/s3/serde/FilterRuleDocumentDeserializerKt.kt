/*
 * Reads a FilterRule element. Name is parsed into the FilterRuleName enum and Value is kept as
 * plain text. Every child, known or not, is dropped after handling, and the builder is corrected
 * and built once the reader has no more tags.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.FilterRule
import aws.sdk.kotlin.services.s3.model.FilterRuleName
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

internal fun deserializeFilterRuleDocument(reader: XmlTagReader): FilterRule {
    val builder = FilterRule.Builder()
    loop@ while (true) {
        when (val tag = reader.nextTag()) {
            null -> break@loop // reached end
            else -> { when (tag.tagName) {
                "Name" -> {
                    // A throwing fromValue is caught by mapCatching and reported through the same
                    // enum DeserializationException as missing text.
                    builder.name = tag.tryData()
                        .mapCatching { FilterRuleName.fromValue(it) }
                        .getOrElse { throw DeserializationException("expected (enum: `com.amazonaws.s3#FilterRuleName`)", it) }
                }
                "Value" -> {
                    builder.value = tag.tryData().getOrElse { throw DeserializationException("expected (string: `com.amazonaws.s3#FilterRuleValue`)", it) }
                }
            }
            // Dropping here consumes the rest of the current child, so nextTag returns its
            // sibling.
            tag.drop()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
