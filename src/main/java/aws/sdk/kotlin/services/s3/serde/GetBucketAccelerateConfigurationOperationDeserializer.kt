/*
 * Turns an HTTP response into a GetBucketAccelerateConfigurationResponse. Success statuses fill a
 * builder from one header and the optional XML body. Any other status goes to the operation's
 * error function, which never returns.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.GetBucketAccelerateConfigurationResponse
import aws.sdk.kotlin.services.s3.model.RequestCharged
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetBucketAccelerateConfigurationOperationDeserializer : HttpDeserializer.NonStreaming<GetBucketAccelerateConfigurationResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetBucketAccelerateConfigurationResponse {
        val response = call.response
        return if (response.status.isSuccess()) {
            val builder = aws.sdk.kotlin.services.s3.model.GetBucketAccelerateConfigurationResponse.Builder()
            // An absent header leaves requestCharged null; a present one goes through
            // RequestCharged.fromValue.
            builder.requestCharged = response.headers["x-amz-request-charged"]?.let { RequestCharged.fromValue(it) }
            if (payload != null) {
                // A null payload skips body parsing, so status stays unset.
                deserializeGetBucketAccelerateConfigurationOperationBody(builder, payload)
            }
            builder.correctErrors()
            builder.build()
        } else {
            // This declares Nothing as its return type, so this branch always throws and the
            // if-expression still types as the response.
            throwGetBucketAccelerateConfigurationError(context, call, payload)
        }
    }
}
