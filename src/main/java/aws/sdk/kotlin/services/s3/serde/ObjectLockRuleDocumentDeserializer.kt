/*
 * Reads an ObjectLockRule from a nested tag reader, passing a DefaultRetention child to its own
 * deserializer and ignoring other tags. It is internal and is invoked from the configuration
 * document deserializer.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ObjectLockRule
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader

internal fun deserializeObjectLockRuleDocument(reader: XmlTagReader): ObjectLockRule {
    val builder = ObjectLockRule.Builder()
    loop@ while (true) {
        val curr = reader.nextTag() ?: break@loop
        when (curr.tagName) {
            "DefaultRetention" -> {
                builder.defaultRetention = deserializeDefaultRetentionDocument(curr)
            }
            else -> {}
        }
        curr.drop()
    }
    builder.correctErrors()
    return builder.build()
}
