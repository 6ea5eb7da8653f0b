/*
 * Maps the HTTP call for the bucket-logging query to a response: error statuses go to the shared
 * error thrower, and a successful body is read as XML into the response builder, which is then
 * corrected and built.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.GetBucketLoggingResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetBucketLoggingOperationDeserializer : HttpDeserializer.NonStreaming<GetBucketLoggingResponse> {
    public override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetBucketLoggingResponse {
        if (!call.response.status.isSuccess()) {
            throwGetBucketLoggingError(context, call, payload)
        }

        val builder = GetBucketLoggingResponse.Builder()
        // With no body, loggingEnabled stays unset.
        if (payload != null) {
            deserializeGetBucketLoggingOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
