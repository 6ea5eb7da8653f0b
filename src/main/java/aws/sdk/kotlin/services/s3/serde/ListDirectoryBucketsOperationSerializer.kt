/*
 * Builds the HTTP GET request that lists directory buckets from a ListDirectoryBucketsRequest. It
 * uses the root path and query parameters only, and sets no headers or body.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ListDirectoryBucketsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class ListDirectoryBucketsOperationSerializer : HttpSerializer.NonStreaming<ListDirectoryBucketsRequest> {
    override fun serialize(context: ExecutionContext, input: ListDirectoryBucketsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        // The path is always "/", and "x-id" names the operation.
        builder.url.path.encoded = "/"
        builder.url.parameters.decodedParameters.add("x-id", "ListDirectoryBuckets")

        // Both inputs are optional and are added only when set. maxDirectoryBuckets is sent as
        // decimal text, so 10 becomes "10".
        builder.url.parameters.decodedParameters(PercentEncoding.SmithyLabel) {
            input.continuationToken?.let { add("continuation-token", it) }
            input.maxDirectoryBuckets?.let { add("max-directory-buckets", it.toString()) }
        }

        return builder
    }
}
