/*
 * Builds a GetObjectLegalHoldResponse from the HTTP call. Failure statuses are thrown through
 * throwGetObjectLegalHoldError. On success the whole body, when present, is read as the legal-hold
 * document.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.GetObjectLegalHoldResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetObjectLegalHoldOperationDeserializer : HttpDeserializer.NonStreaming<GetObjectLegalHoldResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetObjectLegalHoldResponse {
        if (!call.response.status.isSuccess()) throwGetObjectLegalHoldError(context, call, payload)

        val builder = GetObjectLegalHoldResponse.Builder()
        if (payload != null) {
            // The entire payload is parsed as a single element and stored in legalHold; a null
            // payload leaves legalHold unset.
            deserializeObjectLockLegalHoldPayloadWithXmlNameLegalHold(payload)
                .let { builder.legalHold = it }
        }

        return builder.correctErrors().build()
    }
}
