/*
 * Serializable request body carrying a single device name, written under the JSON key device_name.
 */
package uk.co.torvibex.bootstrap.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenRefresh(
	@SerialName("device_name")
	val deviceName: String
)
