/*
 * Turns a ListDirectoryBuckets HTTP response into a ListDirectoryBucketsResponse. A non-success
 * status goes to throwListDirectoryBucketsError, which never returns. Otherwise any body is parsed
 * into a builder, and correctErrors runs even when the payload is null, before the response is
 * built.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ListDirectoryBucketsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ListDirectoryBucketsOperationDeserializer : HttpDeserializer.NonStreaming<ListDirectoryBucketsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListDirectoryBucketsResponse {
        if (!call.response.status.isSuccess()) throwListDirectoryBucketsError(context, call, payload)

        val builder = ListDirectoryBucketsResponse.Builder()
        if (payload != null) deserializeListDirectoryBucketsOperationBody(builder, payload)

        builder.correctErrors()

        return builder.build()
    }
}
