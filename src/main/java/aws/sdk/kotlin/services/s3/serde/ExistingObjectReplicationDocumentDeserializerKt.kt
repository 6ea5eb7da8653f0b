/*
 * Reads an ExistingObjectReplication element by scanning its child tags. Only Status is mapped,
 * into the enum type, and each tag is dropped afterwards so the reader moves on to the next
 * sibling.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ExistingObjectReplication
import aws.sdk.kotlin.services.s3.model.ExistingObjectReplicationStatus
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

internal fun deserializeExistingObjectReplicationDocument(reader: XmlTagReader): ExistingObjectReplication {
    val builder = ExistingObjectReplication.Builder()
    loop@ while (true) {
        when (val tag = reader.nextTag()) {
            null -> break@loop // reached end
            else -> { when (tag.tagName) {
                "Status" -> {
                    // If fromValue throws, mapCatching turns that into a failed Result. Missing
                    // text and a rejected enum string therefore end in the same
                    // DeserializationException.
                    builder.status = tag.tryData()
                        .mapCatching { ExistingObjectReplicationStatus.fromValue(it) }
                        .getOrElse { throw DeserializationException("expected (enum: `com.amazonaws.s3#ExistingObjectReplicationStatus`)", it) }
                }
            }
            // Unmatched tags reach this line as well, so they are skipped.
            tag.drop()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
