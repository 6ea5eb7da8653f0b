/*
 * Builds a GetObjectAttributesResponse from the HTTP call for the get-object-attributes operation.
 * A non-success status goes to throwGetObjectAttributesError, which always throws. On success,
 * four header values are copied into the builder first. The XML body, when present, then fills the
 * remaining fields through deserializeGetObjectAttributesOperationBody, and correctErrors runs
 * before build.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.GetObjectAttributesResponse
import aws.sdk.kotlin.services.s3.model.RequestCharged
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.time.Instant

class GetObjectAttributesOperationDeserializer : HttpDeserializer.NonStreaming<GetObjectAttributesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetObjectAttributesResponse {
        val response = call.response
        // throwGetObjectAttributesError returns Nothing, so the steps below run only for success
        // statuses.
        if (!response.status.isSuccess()) throwGetObjectAttributesError(context, call, payload)

        val builder = GetObjectAttributesResponse.Builder()
            builder.deleteMarker = response.headers["x-amz-delete-marker"]?.toBoolean()
            // The header is read as an RFC 5322 date; an absent header leaves lastModified null.
            builder.lastModified = response.headers["Last-Modified"]?.let { Instant.fromRfc5322(it) }
            builder.requestCharged = response.headers["x-amz-request-charged"]?.let { RequestCharged.fromValue(it) }
            builder.versionId = response.headers["x-amz-version-id"]
        // A null payload skips body parsing, so the body-only fields stay unset.
        if (payload != null) {
            deserializeGetObjectAttributesOperationBody(builder, payload)
        }

        return builder.correctErrors().build()
    }
}
