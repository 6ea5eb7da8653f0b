/*
 * Turns a raw XML byte payload into an ObjectLockConfiguration by opening a tag reader and
 * delegating to the document deserializer.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ObjectLockConfiguration
import aws.smithy.kotlin.runtime.serde.xml.xmlTagReader

fun deserializeObjectLockConfigurationPayload(payload: ByteArray): ObjectLockConfiguration {
    val reader = xmlTagReader(payload)
    return deserializeObjectLockConfigurationDocument(reader)
}
