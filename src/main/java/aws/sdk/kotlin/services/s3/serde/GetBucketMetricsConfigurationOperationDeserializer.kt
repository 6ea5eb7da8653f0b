/*
 * Turns the bucket metrics-configuration HTTP call into a response or an exception. Success bodies
 * are parsed whole into the metricsConfiguration member; failures go to a private thrower kept in
 * this file, which derives error details and always throws an S3Exception with response metadata
 * attached.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.internal.S3ErrorDetails
import aws.sdk.kotlin.services.s3.internal.parseS3ErrorResponse
import aws.sdk.kotlin.services.s3.internal.setS3ErrorMetadata
import aws.sdk.kotlin.services.s3.model.GetBucketMetricsConfigurationResponse
import aws.sdk.kotlin.services.s3.model.S3Exception
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetBucketMetricsConfigurationOperationDeserializer : HttpDeserializer.NonStreaming<GetBucketMetricsConfigurationResponse> {
    public override fun deserialize(
        context: ExecutionContext,
        call: HttpCall,
        payload: ByteArray?,
    ): GetBucketMetricsConfigurationResponse {
        // The thrower returns Nothing, so the builder below is reached only on success.
        if (!call.response.status.isSuccess()) {
            throwGetBucketMetricsConfigurationError(context, call, payload)
        }

        val builder = GetBucketMetricsConfigurationResponse.Builder()
        if (payload != null) {
            // @payload trait: the whole body deserializes into this member
            builder.metricsConfiguration = deserializeMetricsConfigurationPayload(payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwGetBucketMetricsConfigurationError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    val errorCall = call.copy(response = response)

    // Cases are checked in order: any body is parsed first, so a 404 with a body uses the parsed
    // code, and only a bodyless 404 becomes NotFound.
    val errorDetails = try {
        when {
            payload != null -> parseS3ErrorResponse(payload)
            call.response.status == HttpStatusCode.NotFound -> S3ErrorDetails(code = "NotFound")
            else -> S3ErrorDetails(code = call.response.status.toString())
        }
    } catch (ex: Exception) {
        // A parse failure throws a generic exception with metadata but no error details.
        throw S3Exception("Failed to parse response as restXml error").also { setS3ErrorMetadata(it, errorCall.response, null) }
    }

    // Every error code maps to the same exception type, carrying the details' message.
    val ex = S3Exception(errorDetails.message)
    setS3ErrorMetadata(ex, response, errorDetails)
    throw ex
}
