/*
 * Parses a LegalHold XML payload into an ObjectLockLegalHold, reading only the Status tag and
 * ignoring any others. If no Status tag appears, status stays unset on the builder. Every child
 * tag is dropped before the next one is read.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ObjectLockLegalHold
import aws.sdk.kotlin.services.s3.model.ObjectLockLegalHoldStatus
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.tryData
import aws.smithy.kotlin.runtime.serde.xml.xmlTagReader

fun deserializeObjectLockLegalHoldPayloadWithXmlNameLegalHold(payload: ByteArray): ObjectLockLegalHold {
    val reader = xmlTagReader(payload)
    val builder = ObjectLockLegalHold.Builder()
    loop@ while (true) {
        val curr = reader.nextTag() ?: break@loop
        when (curr.tagName) {
            "Status" -> {
                // A read failure or enum-conversion failure surfaces as a DeserializationException
                // that carries the underlying cause.
                builder.status = curr.tryData().mapCatching { ObjectLockLegalHoldStatus.fromValue(it) }.getOrElse { throw DeserializationException("expected (enum: `com.amazonaws.s3#ObjectLockLegalHoldStatus`)", it) }
            }
            else -> {}
        }
        curr.drop()
    }
    return builder.build()
}
