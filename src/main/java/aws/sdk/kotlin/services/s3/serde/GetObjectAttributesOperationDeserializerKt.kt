/*
 * Turns failed get-object-attributes responses into thrown exceptions and reads the success XML
 * body into the response builder. The error path chooses an error code before it builds the
 * exception, and the body reader fills builder fields tag by tag.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.internal.S3ErrorDetails
import aws.sdk.kotlin.services.s3.internal.parseS3ErrorResponse
import aws.sdk.kotlin.services.s3.internal.setS3ErrorMetadata
import aws.sdk.kotlin.services.s3.model.GetObjectAttributesResponse
import aws.sdk.kotlin.services.s3.model.S3Exception
import aws.sdk.kotlin.services.s3.model.StorageClass
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.parseLong
import aws.smithy.kotlin.runtime.serde.xml.tryData
import aws.smithy.kotlin.runtime.serde.xml.xmlTagReader

/**
 * Error details come from the XML body when one exists. Without a body, the code is "NotFound" for
 * a 404 and otherwise the status rendered as a string. The payload is attached to a copied
 * response so the metadata and the NoSuchKey deserializer can read it.
 */
internal fun throwGetObjectAttributesError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val responseWithPayload = call.response.withPayload(payload)
    val callWithPayload = call.copy(response = responseWithPayload)
    val parsedDetails = try {
        if (payload == null) {
            if (call.response.status == HttpStatusCode.NotFound) {
                S3ErrorDetails(code = "NotFound")
            } else {
                S3ErrorDetails(code = call.response.status.toString())
            }
        } else {
            parseS3ErrorResponse(payload)
        }
    } catch (ex: Exception) {
        throw S3Exception("Failed to parse response as restXml error").apply { setS3ErrorMetadata(this, callWithPayload.response, null) }
    }
    
    // Only the "NoSuchKey" code gets a dedicated exception type; every other code, including the
    // synthetic "NotFound", becomes a plain S3Exception.
    val ex = when (parsedDetails.code) {
                        "NoSuchKey" -> NoSuchKeyDeserializer().deserialize(context, callWithPayload, payload)
                        else -> S3Exception(parsedDetails.message)
                    }
    setS3ErrorMetadata(ex, responseWithPayload, parsedDetails)
    throw ex
}

/**
 * Walks the top-level child elements and fills the matching builder fields, ignoring unknown tags.
 * A value that cannot be parsed, such as non-numeric ObjectSize text, throws
 * DeserializationException with the parse failure as the cause.
 */
internal fun deserializeGetObjectAttributesOperationBody(builder: GetObjectAttributesResponse.Builder, payload: ByteArray) {
        val reader = xmlTagReader(payload)
        while (true) {
            val tag = reader.nextTag() ?: break
            when (tag.tagName) {
            "ObjectSize" -> builder.objectSize = tag.tryData().parseLong()
                .getOrElse { throw DeserializationException("expected (long: `com.amazonaws.s3#ObjectSize`)", it) }
            "ETag" -> builder.eTag = tag.tryData()
                .getOrElse { throw DeserializationException("expected (string: `com.amazonaws.s3#ETag`)", it) }
            "ObjectParts" -> builder.objectParts = deserializeGetObjectAttributesPartsDocument(tag)
            "StorageClass" -> builder.storageClass = tag.tryData()
                .mapCatching { StorageClass.fromValue(it) }
                .getOrElse { throw DeserializationException("expected (enum: `com.amazonaws.s3#StorageClass`)", it) }
            "Checksum" -> builder.checksum = deserializeChecksumDocument(tag)
            else -> {}
        }
            // Skips whatever the tag has not consumed so the next nextTag call lands on the
            // following sibling.
            tag.drop()
        }
    }
