/*
 * Ignores the payload bytes and returns a newly built ContinuationEvent, so every payload, even an
 * empty one, gives the same result.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ContinuationEvent

@kotlin.Suppress("NAME_SHADOWING", "REDUNDANT_EXPLICIT_TYPE")
internal fun deserializeContinuationEventPayload(payload: ByteArray): ContinuationEvent {
    val builder = ContinuationEvent.Builder()
    return builder.build()
}
