/*
 * Turns a bucket-location request into an HTTP request builder: a GET whose path keeps a trailing
 * slash, with an empty-valued location query parameter, and the expected-bucket-owner header added
 * only when the request sets that field.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.GetBucketLocationRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetBucketLocationOperationSerializer : HttpSerializer.NonStreaming<GetBucketLocationRequest> {
    public override fun serialize(context: ExecutionContext, input: GetBucketLocationRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        val url = builder.url
        url.path.trailingSlash = true
        url.parameters.decodedParameters.add("location", "")
        val headers = builder.headers
        // A null owner adds no header at all.
        input.expectedBucketOwner?.let { headers.append("x-amz-expected-bucket-owner", it) }
        return builder
    }
}
