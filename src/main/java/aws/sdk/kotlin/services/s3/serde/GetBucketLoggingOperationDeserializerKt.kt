/*
 * Holds the bucket-logging error path and body reader. The thrower picks error details from the
 * body, or from the status when there is no body, and always throws an S3Exception carrying the
 * response metadata; the reader walks the XML root's children and keeps only LoggingEnabled.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.internal.S3ErrorDetails
import aws.sdk.kotlin.services.s3.internal.parseS3ErrorResponse
import aws.sdk.kotlin.services.s3.internal.setS3ErrorMetadata
import aws.sdk.kotlin.services.s3.model.GetBucketLoggingResponse
import aws.sdk.kotlin.services.s3.model.S3Exception
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.xml.xmlTagReader

internal fun throwGetBucketLoggingError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    val errorCall = call.copy(response = response)

    // A missing body yields synthetic details: a 404 becomes code NotFound, and for example a
    // bodyless 403 takes the status's string form as its code.
    val errorDetails = try {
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

    val ex = when (errorDetails.code) {
        else -> S3Exception(errorDetails.message)
    }
    setS3ErrorMetadata(ex, response, errorDetails)
    throw ex
}

internal fun deserializeGetBucketLoggingOperationBody(builder: GetBucketLoggingResponse.Builder, payload: ByteArray) {
    val root = xmlTagReader(payload)
    while (true) {
        val tag = root.nextTag()
        when (tag) {
            // nextTag returns null once the root's children are used up, which ends the loop.
            null -> break
            else -> {
                when (tag.tagName) {
                    "LoggingEnabled" -> builder.loggingEnabled = deserializeLoggingEnabledDocument(tag)
                }
                // drain the tag to avoid any errors due to unread content
                tag.drop()
            }
        }
    }
}
