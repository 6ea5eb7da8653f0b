/*
 * Reads the HTTP call for the bucket metadata-table query. A non-success status hands off to the
 * error thrower, which never returns; otherwise the entire body is parsed as one configuration
 * result and set on the response builder, so the builder is only filled after the status check
 * passes.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.GetBucketMetadataTableConfigurationResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetBucketMetadataTableConfigurationOperationDeserializer : HttpDeserializer.NonStreaming<GetBucketMetadataTableConfigurationResponse> {
    public override fun deserialize(
        context: ExecutionContext,
        call: HttpCall,
        payload: ByteArray?,
    ): GetBucketMetadataTableConfigurationResponse {
        if (!call.response.status.isSuccess()) {
            throwGetBucketMetadataTableConfigurationError(context, call, payload)
        }

        val builder = GetBucketMetadataTableConfigurationResponse.Builder()
        if (payload != null) {
            // @payload trait: the whole body deserializes into this member
            builder.getBucketMetadataTableConfigurationResult = deserializeGetBucketMetadataTableConfigurationResultPayload(
                payload,
            )
        }
        // Runs even when the body was null, before build.
        builder.correctErrors()
        return builder.build()
    }
}
