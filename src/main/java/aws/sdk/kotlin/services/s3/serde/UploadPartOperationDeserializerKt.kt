/*
 * Turns a failed UploadPart HTTP response into a thrown S3Exception. throwUploadPartError first
 * puts the payload it was given back on the response. It then builds S3ErrorDetails, either from
 * the status alone or by parsing the body. Finally it attaches the response and those details to
 * the exception through setS3ErrorMetadata and throws it.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.internal.S3ErrorDetails
import aws.sdk.kotlin.services.s3.internal.parseS3ErrorResponse
import aws.sdk.kotlin.services.s3.internal.setS3ErrorMetadata
import aws.sdk.kotlin.services.s3.model.S3Exception
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Always throws. Bodyless responses get code "NotFound" for 404, otherwise the status text. An
 * unparsable body yields a generic S3Exception, and no code maps to a narrower exception type.
 */
@OptIn(ExperimentalStdlibApi::class)
private fun throwUploadPartError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Re-attaches the bytes already read, so the response given to setS3ErrorMetadata carries the
    // body.
    val populatedResponse = call.response.withPayload(payload)
    val populatedCall = call.copy(response = populatedResponse)
    val errorDetails = try {
        if (payload == null) {
            if (call.response.status == HttpStatusCode.NotFound) {
                S3ErrorDetails("NotFound")
            } else {
                S3ErrorDetails(call.response.status.toString())
            }
        } else {
            parseS3ErrorResponse(payload)
        }
    } catch (ex: Exception) {
        // A body that fails to parse still throws an S3Exception with the response metadata, but
        // with no error details.
        val parsingExc = S3Exception("Failed to parse response as restXml error")
        setS3ErrorMetadata(parsingExc, populatedCall.response, null)
        throw parsingExc
    }
    val exception = when (errorDetails.code) {
        else -> S3Exception(errorDetails.message)
    }
    // The payload-bearing response is passed here, not call.response, so the metadata can see the
    // body.
    setS3ErrorMetadata(exception, populatedResponse, errorDetails)
    throw exception
}
