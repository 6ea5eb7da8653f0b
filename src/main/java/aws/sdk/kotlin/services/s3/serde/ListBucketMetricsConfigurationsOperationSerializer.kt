/*
 * Builds the HTTP GET request that lists a bucket's metrics configurations from a
 * ListBucketMetricsConfigurationsRequest. It fills a fresh request builder with the path flag,
 * query parameters and an optional header, and returns it for the caller to finish.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ListBucketMetricsConfigurationsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class ListBucketMetricsConfigurationsOperationSerializer : HttpSerializer.NonStreaming<ListBucketMetricsConfigurationsRequest> {
    override fun serialize(context: ExecutionContext, input: ListBucketMetricsConfigurationsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET

        builder.url.path.trailingSlash = true
        // Every request carries the bare "metrics" parameter with an empty value, plus "x-id"
        // naming the operation.
        builder.url.parameters.decodedParameters.add("metrics", "")
        builder.url.parameters.decodedParameters.add("x-id", "ListBucketMetricsConfigurations")

        builder.url.parameters.decodedParameters(PercentEncoding.SmithyLabel) {
            // The continuation token is encoded with the label rules and is added only when set,
            // so a null token adds no parameter.
            input.continuationToken?.let { add("continuation-token", it) }
        }

        // The expected-owner header is appended only when the input supplies it.
        input.expectedBucketOwner?.let { builder.headers.append("x-amz-expected-bucket-owner", it) }

        return builder
    }
}
