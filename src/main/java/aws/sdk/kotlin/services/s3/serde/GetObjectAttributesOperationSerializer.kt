/*
 * Builds the GET request for get-object-attributes. The object key forms the path, and a fixed
 * "attributes" query parameter plus an optional versionId make up the query. Each optional input
 * field that is set becomes one header, and null fields add nothing.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.GetObjectAttributesRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.headers
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.http.util.quoteHeaderValue
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class GetObjectAttributesOperationSerializer : HttpSerializer.NonStreaming<GetObjectAttributesRequest> {
    override fun serialize(context: ExecutionContext, input: GetObjectAttributesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // The key is required because it forms the path; a null key fails before any header is
            // written.
            val key = input.key ?: throw IllegalArgumentException("key is bound to the URI and must not be null")
            path.encodedSegments {
                // The key is split on "/" and each piece is encoded separately, so "dir/a b.txt"
                // yields the segments "dir" and "a b.txt" and its slashes stay path separators.
                addAll(key.split("/").map { PercentEncoding.SmithyLabel.encode(it) })
            }
            // The query parameter is always added, with an empty value.
            parameters.decodedParameters.add("attributes", "")
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // versionId is added only when set and is encoded with the label encoding.
                input.versionId?.let { add("versionId", it) }
            }
        }
        builder.headers {
            input.expectedBucketOwner?.let { append("x-amz-expected-bucket-owner", it) }
            input.maxParts?.let { append("x-amz-max-parts", it.toString()) }
            // Each requested attribute is quoted and appended as a separate value under one header
            // name.
            input.objectAttributes?.let { appendAll("x-amz-object-attributes", it.map { quoteHeaderValue(it.value) }) }
            input.partNumberMarker?.let { append("x-amz-part-number-marker", it) }
            input.requestPayer?.let { append("x-amz-request-payer", it.value) }
            input.sseCustomerAlgorithm?.let { append("x-amz-server-side-encryption-customer-algorithm", it) }
            input.sseCustomerKey?.let { append("x-amz-server-side-encryption-customer-key", it) }
            input.sseCustomerKeyMd5?.let { append("x-amz-server-side-encryption-customer-key-MD5", it) }
        }
        return builder
    }
}
