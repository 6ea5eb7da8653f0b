/*
 * Reads an ObjectLockConfiguration by walking the reader's child tags into a builder.
 * ObjectLockEnabled becomes its enum, Rule goes to the rule deserializer, and other tags are
 * ignored.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ObjectLockConfiguration
import aws.sdk.kotlin.services.s3.model.ObjectLockEnabled
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

fun deserializeObjectLockConfigurationDocument(reader: XmlTagReader): ObjectLockConfiguration {
    val builder = ObjectLockConfiguration.Builder()
    loop@ while (true) {
        val curr = reader.nextTag() ?: break@loop
        when (curr.tagName) {
            "ObjectLockEnabled" -> {
                // A failure either reading the text or converting it to the enum is rethrown as a
                // DeserializationException with the original cause.
                builder.objectLockEnabled = curr.tryData().mapCatching { ObjectLockEnabled.fromValue(it) }.getOrElse { throw DeserializationException("expected (enum: `com.amazonaws.s3#ObjectLockEnabled`)", it) }
            }
            "Rule" -> {
                builder.rule = deserializeObjectLockRuleDocument(curr)
            }
            else -> {}
        }
        // Every tag is dropped after handling, including ignored ones, before the next is
        // requested.
        curr.drop()
    }
    builder.correctErrors()
    return builder.build()
}
