/*
 * Builds the HTTP PUT request for UploadPartCopy from an UploadPartCopyRequest. The object key
 * becomes the encoded URI path. The part number and upload ID become query parameters next to a
 * fixed x-id value, and each non-null header-bound field is appended as one header. Only the key
 * is required; any other absent field is left out of the request.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.UploadPartCopyRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.headers
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal class UploadPartCopyOperationSerializer : HttpSerializer.NonStreaming<UploadPartCopyRequest> {
    override fun serialize(context: ExecutionContext, input: UploadPartCopyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        builder.url {
            // The key forms the path, so a null key fails here with IllegalArgumentException
            // before any path or header is added.
            require(input.key != null) { "key is bound to the URI and must not be null" }
            path.encodedSegments {
                // Splitting on slashes and encoding each piece keeps the slashes as separators:
                // the key a/b c becomes the segments a and b%20c. A leading or doubled slash
                // yields an empty segment.
                input.key.split("/").forEach{
                    add(PercentEncoding.SmithyLabel.encode(it))
                    
                }
            }
            // x-id is added as a plain decoded value, while partNumber and uploadId go through
            // SmithyLabel encoding. Both of those are skipped when null.
            parameters.decodedParameters.add("x-id", "UploadPartCopy")
                parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                    if (input.partNumber != null) {
                        add("partNumber", input.partNumber.toString())
                    }
                    if (input.uploadId != null) {
                        add("uploadId", input.uploadId)
                    }
                }
        }
        builder.headers{
            if (input.copySource != null) append("x-amz-copy-source", input.copySource)
            if (input.copySourceIfMatch != null) append("x-amz-copy-source-if-match", input.copySourceIfMatch)
            // Conditional timestamps are written in RFC 5322 format, the HTTP date form.
            if (input.copySourceIfModifiedSince != null) append("x-amz-copy-source-if-modified-since", input.copySourceIfModifiedSince.format(TimestampFormat.RFC_5322))
            if (input.copySourceIfNoneMatch != null) append("x-amz-copy-source-if-none-match", input.copySourceIfNoneMatch)
            if (input.copySourceIfUnmodifiedSince != null) append("x-amz-copy-source-if-unmodified-since", input.copySourceIfUnmodifiedSince.format(TimestampFormat.RFC_5322))
            if (input.copySourceRange != null) append("x-amz-copy-source-range", input.copySourceRange)
            if (input.copySourceSseCustomerAlgorithm != null) append("x-amz-copy-source-server-side-encryption-customer-algorithm", input.copySourceSseCustomerAlgorithm)
            if (input.copySourceSseCustomerKey != null) append("x-amz-copy-source-server-side-encryption-customer-key", input.copySourceSseCustomerKey)
            if (input.copySourceSseCustomerKeyMd5 != null) append("x-amz-copy-source-server-side-encryption-customer-key-MD5", input.copySourceSseCustomerKeyMd5)
            if (input.expectedBucketOwner != null) append("x-amz-expected-bucket-owner", input.expectedBucketOwner)
            if (input.expectedSourceBucketOwner != null) append("x-amz-source-expected-bucket-owner", input.expectedSourceBucketOwner)
            // requestPayer is an enum, so it is sent as its value string.
            if (input.requestPayer != null) append("x-amz-request-payer", input.requestPayer.value)
            if (input.sseCustomerAlgorithm != null) append("x-amz-server-side-encryption-customer-algorithm", input.sseCustomerAlgorithm)
            if (input.sseCustomerKey != null) append("x-amz-server-side-encryption-customer-key", input.sseCustomerKey)
            if (input.sseCustomerKeyMd5 != null) append("x-amz-server-side-encryption-customer-key-MD5", input.sseCustomerKeyMd5)
        }
        return builder
    }
}
