package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ObjectLockRule
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader

/**
 * Only DefaultRetention is recognised. Every other child tag is dropped unread.
 */
internal fun deserializeObjectLockRuleDocument(reader: XmlTagReader): ObjectLockRule {
    var result = ObjectLockRule.Builder()
    loop@ while (true) {
        val curr = reader.nextTag() ?: break@loop
        when (curr.tagName) {
            "DefaultRetention" -> {
                result.defaultRetention = deserializeDefaultRetentionDocument(curr)
            }
            else -> {}
        }
        curr.drop()
    }
    result.correctErrors()
    return result.build()
}
