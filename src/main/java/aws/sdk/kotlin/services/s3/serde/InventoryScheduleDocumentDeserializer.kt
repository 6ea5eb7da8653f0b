/*
 * Reads an InventorySchedule element, converting the Frequency child's text through
 * InventoryFrequency.fromValue and skipping other tags until the reader has no further children.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.InventoryFrequency
import aws.sdk.kotlin.services.s3.model.InventorySchedule
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

internal fun deserializeInventoryScheduleDocument(reader: XmlTagReader): InventorySchedule {
    val builder = InventorySchedule.Builder()

    while (true) {
        val tag = reader.nextTag() ?: break
        when (tag.tagName) {
            "Frequency" -> {
                try {
                    builder.frequency = tag.tryData().mapCatching { InventoryFrequency.fromValue(it) }.getOrThrow()
                } catch (ex: Throwable) {
                    throw DeserializationException("expected (enum: `com.amazonaws.s3#InventoryFrequency`)", ex)
                }
            }
            else -> {}
        }
        tag.drop()
    }
    builder.correctErrors()
    return builder.build()
}
