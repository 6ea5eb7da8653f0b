/*
 * Builds a Transition from the child tags of one XML element: each known tag name has its text
 * parsed into the matching builder field, and the builder is built once the reader yields no more
 * tags.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.Transition
import aws.sdk.kotlin.services.s3.model.TransitionStorageClass
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.parseInt
import aws.smithy.kotlin.runtime.serde.parseTimestamp
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun deserializeTransitionDocument(reader: XmlTagReader): Transition {
    val builder = Transition.Builder()

    while (true) {
        val curr = reader.nextTag()

        // A null tag means the children are exhausted; this is the only exit from the loop.
        if (curr == null) break

        when (curr.tagName) {
            "StorageClass" -> builder.storageClass = curr.tryData().mapCatching { TransitionStorageClass.fromValue(it) }.getOrElse { throw DeserializationException("expected (enum: `com.amazonaws.s3#TransitionStorageClass`)", it) }
            "Days" -> builder.days = curr.tryData().parseInt().getOrElse { throw DeserializationException("expected (integer: `com.amazonaws.s3#Days`)", it) }
            "Date" -> builder.date = curr.tryData().parseTimestamp(TimestampFormat.ISO_8601).getOrElse { throw DeserializationException("expected (timestamp: `com.amazonaws.s3#Date`)", it) }
        }

        // Each tag, matched or not, is dropped so the reader moves past it before the next nextTag
        // call.
        curr.drop()
    }

    builder.correctErrors()

    return builder.build()
}
