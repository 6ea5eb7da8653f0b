/*
 * Turns a ListBuckets HTTP response into a ListBucketsResponse. A non-success status goes to
 * throwListBucketsError, which never returns. Otherwise any body is parsed into a builder, and
 * correctErrors runs even when the payload is null, before the response is built.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.ListBucketsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ListBucketsOperationDeserializer : HttpDeserializer.NonStreaming<ListBucketsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListBucketsResponse {
        if (!call.response.status.isSuccess()) throwListBucketsError(context, call, payload)

        val builder = ListBucketsResponse.Builder()
        if (payload != null) deserializeListBucketsOperationBody(builder, payload)

        builder.correctErrors()

        return builder.build()
    }
}
