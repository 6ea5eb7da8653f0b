/*
 * Converts a failed metadata-table configuration call into a thrown S3Exception. Error details
 * come from parsing the body, or are made up from the status when the body is missing; parse
 * failures become a generic exception instead.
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

internal fun throwGetBucketMetadataTableConfigurationError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    val errorCall = call.copy(response = response)

    val errorDetails = try {
        // Bodyless example: a 404 gives code NotFound, while any other status uses its own string
        // form as the code.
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
        throw S3Exception("Failed to parse response as restXml error").also { setS3ErrorMetadata(it, errorCall.response, null) }
    }

    // Only the else branch exists, so every code yields a plain S3Exception with the details'
    // message.
    val ex = when (errorDetails.code) {
        else -> S3Exception(errorDetails.message)
    }
    setS3ErrorMetadata(ex, response, errorDetails)
    throw ex
}
