/*
 * Turns the HTTP response of an UploadPartCopy call into an UploadPartCopyResponse, or throws an
 * S3Exception. On a success status, the known headers fill the builder's fields and a non-null
 * body is parsed as the copy-part result. On any other status, throwUploadPartCopyError builds the
 * exception from the body, or from the status code when there is no body.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.internal.S3ErrorDetails
import aws.sdk.kotlin.services.s3.internal.parseS3ErrorResponse
import aws.sdk.kotlin.services.s3.internal.setS3ErrorMetadata
import aws.sdk.kotlin.services.s3.model.RequestCharged
import aws.sdk.kotlin.services.s3.model.S3Exception
import aws.sdk.kotlin.services.s3.model.ServerSideEncryption
import aws.sdk.kotlin.services.s3.model.UploadPartCopyResponse
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UploadPartCopyOperationDeserializer : HttpDeserializer.NonStreaming<UploadPartCopyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UploadPartCopyResponse {
        // throwUploadPartCopyError returns Nothing, so nothing below runs for a non-success
        // status.
        if (!call.response.status.isSuccess()) throwUploadPartCopyError(context, call, payload)
        val builder = UploadPartCopyResponse.Builder()
        // Each header is optional, and an absent one leaves its field unset. toBoolean makes any
        // value other than a case-insensitive "true" become false.
        call.response.headers.get("x-amz-server-side-encryption-bucket-key-enabled")?.also { builder.bucketKeyEnabled = it.toBoolean() }
        call.response.headers.get("x-amz-copy-source-version-id")?.also { builder.copySourceVersionId = it }
        call.response.headers.get("x-amz-request-charged")?.also { builder.requestCharged = RequestCharged.fromValue(it) }
        call.response.headers.get("x-amz-server-side-encryption-customer-algorithm")?.also { builder.sseCustomerAlgorithm = it }
        call.response.headers.get("x-amz-server-side-encryption-customer-key-MD5")?.also { builder.sseCustomerKeyMd5 = it }
        call.response.headers.get("x-amz-server-side-encryption-aws-kms-key-id")?.also { builder.ssekmsKeyId = it }
        call.response.headers.get("x-amz-server-side-encryption")?.also { builder.serverSideEncryption = ServerSideEncryption.fromValue(it) }
        if (payload != null) {
                builder.copyPartResult = deserializeCopyPartResultPayload(payload)
            }

        builder.correctErrors()
        return builder.build()
    }
}

@OptIn(ExperimentalStdlibApi::class)
private fun throwUploadPartCopyError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val populatedResponse = call.response.withPayload(payload)
    val populatedCall = call.copy(response = populatedResponse)
    val errorDetails = try {
        // With no body there is nothing to parse, so the code comes from the status: 404 gives
        // NotFound, and any other status gives its string form.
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
        val parsingExc = S3Exception("Failed to parse response as restXml error", ex)
        setS3ErrorMetadata(parsingExc, populatedCall.response, null)
        throw parsingExc
    }
    // Every code falls to the else branch, so each error becomes a plain S3Exception with the
    // parsed message.
    val exception = when (errorDetails.code) {
        else -> S3Exception(errorDetails.message)
    }
    setS3ErrorMetadata(exception, populatedResponse, errorDetails)
    throw exception
}
