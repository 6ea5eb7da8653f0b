/*
 * Collects the Field children of an InventoryOptionalFields element into a list, converting each
 * text value to an InventoryOptionalField and ignoring other tags. For example, two Field children
 * yield a two-element list in document order.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.InventoryOptionalField
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

internal fun deserializeInventoryOptionalFieldsShape(reader: XmlTagReader): List<InventoryOptionalField> {
    val list0 = mutableListOf<InventoryOptionalField>()
    while (true) {
        val tag = reader.nextTag() ?: break
        when (tag.tagName) {
            "Field" -> {
                try {
                    // mapCatching turns a fromValue failure into a failed Result, so the catch
                    // below reports it under the enum's name.
                    list0.add(tag.tryData().mapCatching { InventoryOptionalField.fromValue(it) }.getOrThrow())
                } catch (ex: Throwable) {
                    throw DeserializationException("expected (enum: `com.amazonaws.s3#InventoryOptionalField`)", ex)
                }
            }
            else -> {}
        }
        tag.drop()
    }
    return list0
}
