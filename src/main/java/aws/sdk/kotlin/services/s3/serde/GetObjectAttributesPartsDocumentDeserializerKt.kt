/*
 * Reads the children of an object-parts XML element into a GetObjectAttributesParts. Scalar
 * elements are parsed into typed fields, and each Part element goes to
 * deserializeObjectPartDocument. Unknown elements are skipped, and the builder is corrected and
 * built when the element ends.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.GetObjectAttributesParts
import aws.smithy.kotlin.runtime.collections.createOrAppend
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.parseBoolean
import aws.smithy.kotlin.runtime.serde.parseInt
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

fun deserializeGetObjectAttributesPartsDocument(reader: XmlTagReader): GetObjectAttributesParts {
    val builder = GetObjectAttributesParts.Builder()
    while (true) {
        // A null from nextTag means the enclosing element has no more children, which ends the
        // loop.
        val tag = reader.nextTag() ?: break
        when (tag.tagName) {
            "PartsCount" -> builder.totalPartsCount = tag.tryData().parseInt()
                .getOrElse { throw DeserializationException("expected (integer: `com.amazonaws.s3#PartsCount`)", it) }
            "NextPartNumberMarker" -> builder.nextPartNumberMarker = tag.tryData()
                .getOrElse { throw DeserializationException("expected (string: `com.amazonaws.s3#NextPartNumberMarker`)", it) }
            "Part" -> builder.parts = createOrAppend(builder.parts, deserializeObjectPartDocument(tag))
            "IsTruncated" -> builder.isTruncated = tag.tryData().parseBoolean()
                .getOrElse { throw DeserializationException("expected (boolean: `com.amazonaws.s3#IsTruncated`)", it) }
            "MaxParts" -> builder.maxParts = tag.tryData().parseInt()
                .getOrElse { throw DeserializationException("expected (integer: `com.amazonaws.s3#MaxParts`)", it) }
            "PartNumberMarker" -> builder.partNumberMarker = tag.tryData()
                .getOrElse { throw DeserializationException("expected (string: `com.amazonaws.s3#PartNumberMarker`)", it) }
            else -> {}
        }
        // Drops the rest of the current child so that a partly read or ignored element does not
        // disturb the next nextTag call.
        tag.drop()
    }
    return builder.correctErrors().build()
}
