/*
 * Handles ListDirectoryBuckets responses in two ways. Failed calls become a thrown S3Exception
 * with error metadata attached, and successful XML bodies fill a ListDirectoryBucketsResponse
 * builder with buckets and a continuation token. The error function uses withPayload to put the
 * payload back on the response before recording metadata.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.internal.S3ErrorDetails
import aws.sdk.kotlin.services.s3.internal.parseS3ErrorResponse
import aws.sdk.kotlin.services.s3.internal.setS3ErrorMetadata
import aws.sdk.kotlin.services.s3.model.ListDirectoryBucketsResponse
import aws.sdk.kotlin.services.s3.model.S3Exception
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.tryData
import aws.smithy.kotlin.runtime.serde.xml.xmlTagReader

internal fun throwListDirectoryBucketsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)

    // call with the modified response
    val call = call.copy(response = response)

    val errorDetails = try {
        when (payload) {
            // A bodiless error takes its code from the status: "NotFound" for a 404 and the status
            // text for anything else.
            null -> {
                // special case for responses that have no body
                when (call.response.status) {
                    HttpStatusCode.NotFound -> S3ErrorDetails(code = "NotFound")
                    else -> S3ErrorDetails(code = call.response.status.toString())
                }
            }
            else -> parseS3ErrorResponse(payload)
        }
    } catch (ex: Exception) {
        // Falling back to generating a modeled exception when we're unable to parse the response from the service
        throw S3Exception("Failed to parse response as restXml error").also {
            // When the payload can't be parsed as an error, the exception gets response metadata
            // but null error details.
            setS3ErrorMetadata(it, call.response, null)
        }
    }

    // With only an else branch, every error code yields a plain S3Exception holding the parsed
    // message.
    val ex = when (errorDetails.code) {
        else -> S3Exception(errorDetails.message)
    }
    setS3ErrorMetadata(ex, response, errorDetails)
    throw ex
}

internal fun deserializeListDirectoryBucketsOperationBody(builder: ListDirectoryBucketsResponse.Builder, payload: ByteArray) {
    val reader = xmlTagReader(payload)

    while (true) {
        // Loops over top-level tags until the reader returns null. Only Buckets and
        // ContinuationToken are kept, and a token whose text can't be read raises
        // DeserializationException.
        val tag = reader.nextTag() ?: break
        when (tag.tagName) {
            "Buckets" -> builder.buckets = deserializeBucketsShape(tag)
            "ContinuationToken" -> builder.continuationToken = tag.tryData().getOrElse { throw DeserializationException(
                "expected (string: `com.amazonaws.s3#DirectoryBucketToken`)", it) }
            else -> {}
        }
        // Dropping each tag skips whatever it still holds, so the next nextTag call returns a
        // sibling.
        tag.drop()
    }

}
