/*
 * Converts a failed get-object-legal-hold response into a thrown S3Exception. The error details
 * come from the body or, without a body, from the status.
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
 * Always throws. A null payload yields the code "NotFound" for a 404 and otherwise the status
 * string; a body is parsed as an S3 error document.
 */
internal fun throwGetObjectLegalHoldError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val responseWithPayload = call.response.withPayload(payload)
    val callWithPayload = call.copy(response = responseWithPayload)
    val parsedDetails = try {
        if (payload == null) {
            if (call.response.status == HttpStatusCode.NotFound) {
                S3ErrorDetails(code = "NotFound")
            } else {
                S3ErrorDetails(code = call.response.status.toString())
            }
        } else {
            parseS3ErrorResponse(payload)
        }
    } catch (ex: Exception) {
        throw S3Exception("Failed to parse response as restXml error").apply { setS3ErrorMetadata(this, callWithPayload.response, null) }
    }
    
    // No error code has a dedicated type here, so every parsed error becomes an S3Exception
    // carrying the parsed message.
    val ex = when (parsedDetails.code) {
                        else -> S3Exception(parsedDetails.message)
                    }
    setS3ErrorMetadata(ex, responseWithPayload, parsedDetails)
    throw ex
}
