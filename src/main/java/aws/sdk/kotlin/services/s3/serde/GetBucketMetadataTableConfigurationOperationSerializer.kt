/*
 * Serializes the metadata-table configuration request into a GET whose path keeps its trailing
 * slash and whose empty-valued metadataTable query parameter selects the sub-resource. The
 * expected-bucket-owner header is appended only when that field is non-null, and no body is set.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.GetBucketMetadataTableConfigurationRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetBucketMetadataTableConfigurationOperationSerializer : HttpSerializer.NonStreaming<GetBucketMetadataTableConfigurationRequest> {
    public override fun serialize(
        context: ExecutionContext,
        input: GetBucketMetadataTableConfigurationRequest,
    ): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        val url = builder.url
        url.path.trailingSlash = true
        url.parameters.decodedParameters.add("metadataTable", "")
        val headers = builder.headers
        input.expectedBucketOwner?.let { headers.append("x-amz-expected-bucket-owner", it) }
        return builder
    }
}
