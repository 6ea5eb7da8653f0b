/*
 * Handles both halves of GetBucketAccelerateConfiguration deserialization. The error function
 * chooses S3 error details from the body or the status code and always throws an S3Exception
 * carrying that metadata. The body function reads the top-level tags of the success payload and
 * maps Status onto the response builder.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.internal.S3ErrorDetails
import aws.sdk.kotlin.services.s3.internal.parseS3ErrorResponse
import aws.sdk.kotlin.services.s3.internal.setS3ErrorMetadata
import aws.sdk.kotlin.services.s3.model.BucketAccelerateStatus
import aws.sdk.kotlin.services.s3.model.GetBucketAccelerateConfigurationResponse
import aws.sdk.kotlin.services.s3.model.S3Exception
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.tryData
import aws.smithy.kotlin.runtime.serde.xml.xmlTagReader

internal fun throwGetBucketAccelerateConfigurationError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is rebuilt with the payload already read, so the metadata attached below can
    // see the body.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails: S3ErrorDetails = try {
        when {
            // A body present takes priority, even when the status is 404.
            payload != null -> parseS3ErrorResponse(payload)
            // With no body, a 404 is given the code NotFound. Any other status uses its string
            // form as the code.
            call.response.status == HttpStatusCode.NotFound -> S3ErrorDetails(code = "NotFound")
            else -> S3ErrorDetails(code = call.response.status.toString())
        }
    } catch (ex: Exception) {
        // default S3 exception
        val exception = S3Exception("Failed to parse response as restXml error")
        setS3ErrorMetadata(exception, wrappedCall.response, null)
        throw exception
    }

    // Only an else branch exists, so every code becomes a plain S3Exception with the parsed
    // message.
    val exception = when (errorDetails.code) {
        else -> S3Exception(errorDetails.message)
    }

    setS3ErrorMetadata(exception, wrappedResponse, errorDetails)
    throw exception
}

/**
 * Mutates the caller's builder in place. Called only with a non-null payload.
 */
internal fun deserializeGetBucketAccelerateConfigurationOperationBody(builder: GetBucketAccelerateConfigurationResponse.Builder, payload: ByteArray) {
    val reader = xmlTagReader(payload)
    loop@ while (true) {
        when (val tag = reader.nextTag()) {
            null -> break@loop // reached end
            else -> { when (tag.tagName) {
                "Status" -> {
                    builder.status = tag.tryData()
                        .mapCatching { BucketAccelerateStatus.fromValue(it) }
                        .getOrElse { throw DeserializationException("expected (enum: `com.amazonaws.s3#BucketAccelerateStatus`)", it) }
                }
            }
            // Every tag is dropped, so unknown children are skipped and only the last Status seen
            // is kept.
            tag.drop()
            }
        }
    }
}
