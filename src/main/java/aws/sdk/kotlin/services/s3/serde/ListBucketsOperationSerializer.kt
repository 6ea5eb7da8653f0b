/*
 * Builds the HTTP GET request for listing buckets from a ListBucketsRequest, sending every input
 * as a query parameter on the root path.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ListBucketsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class ListBucketsOperationSerializer : HttpSerializer.NonStreaming<ListBucketsRequest> {
    override fun serialize(context: ExecutionContext, input: ListBucketsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        // The path is fixed at "/" because no bucket name goes into it, and "x-id" names the
        // operation on every request.
        builder.url.path.encoded = "/"
        builder.url.parameters.decodedParameters.add("x-id", "ListBuckets")

        // Each optional input becomes a parameter only when non-null. maxBuckets is written as
        // decimal text, so 50 is sent as "50".
        builder.url.parameters.decodedParameters(PercentEncoding.SmithyLabel) {
            input.bucketRegion?.let { add("bucket-region", it) }
            input.continuationToken?.let { add("continuation-token", it) }
            input.maxBuckets?.let { add("max-buckets", it.toString()) }
            input.prefix?.let { add("prefix", it) }
        }

        return builder
    }
}
