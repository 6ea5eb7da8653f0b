/*
 * Parses a Retention XML payload into an ObjectLockRetention by iterating child tags. Mode becomes
 * its enum, RetainUntilDate is parsed as an ISO 8601 timestamp, and unrecognised tags are skipped.
 * Each tag is dropped before the next one is read.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ObjectLockRetention
import aws.sdk.kotlin.services.s3.model.ObjectLockRetentionMode
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.parseTimestamp
import aws.smithy.kotlin.runtime.serde.xml.tryData
import aws.smithy.kotlin.runtime.serde.xml.xmlTagReader
import aws.smithy.kotlin.runtime.time.TimestampFormat

fun deserializeObjectLockRetentionPayloadWithXmlNameRetention(payload: ByteArray): ObjectLockRetention {
    val reader = xmlTagReader(payload)
    val builder = ObjectLockRetention.Builder()
    loop@ while (true) {
        val curr = reader.nextTag() ?: break@loop
        when (curr.tagName) {
            "Mode" -> {
                builder.mode = curr.tryData().mapCatching { ObjectLockRetentionMode.fromValue(it) }.getOrElse { throw DeserializationException("expected (enum: `com.amazonaws.s3#ObjectLockRetentionMode`)", it) }
            }
            "RetainUntilDate" -> {
                // Both the text read and the timestamp parse are covered by getOrElse. A malformed
                // date therefore raises a DeserializationException with the parse error as its
                // cause.
                builder.retainUntilDate = curr.tryData().parseTimestamp(TimestampFormat.ISO_8601).getOrElse { throw DeserializationException("expected (timestamp: `com.amazonaws.s3#Date`)", it) }
            }
            else -> {}
        }
        curr.drop()
    }
    return builder.build()
}
