package aws.sdk.kotlin.services.s3.serde

import aws.sdk.kotlin.services.s3.model.EventBridgeConfiguration
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.Serializer

internal fun serializeEventBridgeConfigurationDocument(serializer: Serializer, input: EventBridgeConfiguration) {
    // Has no element name or fields, so only an empty struct is begun and ended.
    val objDescriptor = SdkObjectDescriptor.Builder().build()

    serializer.beginStruct(objDescriptor).endStruct()
}
