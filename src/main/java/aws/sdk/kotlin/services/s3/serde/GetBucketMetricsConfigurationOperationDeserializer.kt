package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.GetBucketMetricsConfigurationResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetBucketMetricsConfigurationOperationDeserializer : HttpDeserializer.NonStreaming<GetBucketMetricsConfigurationResponse> {
    public override fun deserialize(
        context: ExecutionContext,
        call: HttpCall,
        payload: ByteArray?,
    ): GetBucketMetricsConfigurationResponse {
        // The error function returns Nothing, so the parsing below runs only for success statuses.
        if (!call.response.status.isSuccess()) {
            throwGetBucketMetricsConfigurationError(context, call, payload)
        }

        val builder = GetBucketMetricsConfigurationResponse.Builder()
        // A null body leaves metricsConfiguration unset.
        if (payload != null) {
            // @payload trait: the whole body deserializes into this member
            builder.metricsConfiguration = deserializeMetricsConfigurationPayload(payload)
        }
        // Runs after the payload member is assigned so it sees the parsed value.
        builder.correctErrors()
        return builder.build()
    }
}
