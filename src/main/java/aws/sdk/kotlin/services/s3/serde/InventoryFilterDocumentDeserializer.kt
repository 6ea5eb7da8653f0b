/*
 * Reads the children of an InventoryFilter element into a builder, keeping the Prefix text and
 * skipping any other tag, then builds the filter once the reader has no more child tags.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.InventoryFilter
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

internal fun deserializeInventoryFilterDocument(reader: XmlTagReader): InventoryFilter {
    val builder = InventoryFilter.Builder()

    while (true) {
        val tag = reader.nextTag() ?: break
        when (tag.tagName) {
            "Prefix" -> {
                try {
                    builder.prefix = tag.tryData().getOrThrow()
                } catch (ex: Throwable) {
                    throw DeserializationException("expected (string: `com.amazonaws.s3#Prefix`)", ex)
                }
            }
            else -> {}
        }
        tag.drop()
    }
    builder.correctErrors()
    return builder.build()
}
