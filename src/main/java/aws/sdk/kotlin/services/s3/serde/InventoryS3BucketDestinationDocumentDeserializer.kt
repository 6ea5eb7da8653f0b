/*
 * Rebuilds an InventoryS3BucketDestination from its XML element by looping over child tags until
 * the reader returns none. Each known tag name fills the matching builder property, and the rest
 * are ignored. String members are read as text, Format is mapped through
 * InventoryFormat.fromValue, and Encryption is handed as a nested reader to
 * deserializeInventoryEncryptionDocument. Any read or conversion failure becomes a
 * DeserializationException naming the expected shape.
 */
package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.InventoryFormat
import aws.sdk.kotlin.services.s3.model.InventoryS3BucketDestination
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.xml.XmlTagReader
import aws.smithy.kotlin.runtime.serde.xml.tryData

internal fun deserializeInventoryS3BucketDestinationDocument(reader: XmlTagReader): InventoryS3BucketDestination {
    val builder = InventoryS3BucketDestination.Builder()

    while (true) {
        val tag = reader.nextTag() ?: break
        when (tag.tagName) {
            "Prefix" -> {
                try {
                    builder.prefix = tag.tryData().getOrThrow()
                } catch (ex: Throwable) {
                    throw DeserializationException("expected (string: `com.amazonaws.s3#Prefix`)", ex)
                }
            }
            "AccountId" -> {
                try {
                    builder.accountId = tag.tryData().getOrThrow()
                } catch (ex: Throwable) {
                    throw DeserializationException("expected (string: `com.amazonaws.s3#AccountId`)", ex)
                }
            }
            "Encryption" -> {
                // The child tag itself serves as the reader, so the nested deserializer iterates
                // over the Encryption element's own children.
                builder.encryption = deserializeInventoryEncryptionDocument(tag)
            }
            "Bucket" -> {
                try {
                    builder.bucket = tag.tryData().getOrThrow()
                } catch (ex: Throwable) {
                    throw DeserializationException("expected (string: `com.amazonaws.s3#BucketName`)", ex)
                }
            }
            "Format" -> {
                try {
                    builder.format = tag.tryData().mapCatching { InventoryFormat.fromValue(it) }.getOrThrow()
                } catch (ex: Throwable) {
                    throw DeserializationException("expected (enum: `com.amazonaws.s3#InventoryFormat`)", ex)
                }
            }
            else -> {}
        }
        // Every child is dropped after handling, ignored ones included, so its unread content does
        // not get in the way of the next nextTag call.
        tag.drop()
    }
    builder.correctErrors()
    return builder.build()
}
