/*
 * The profile as the server sends it, with snake_case name fields. asEntity copies it into the
 * ProfileEntity that ProfileDao stores, and the server's id becomes the row id.
 */
package uk.co.torvibex.genuinedining.data.network.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uk.co.torvibex.genuinedining.data.database.model.ProfileEntity

@Serializable
data class NetworkProfile(
    val id: Long,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String
) {
    fun asEntity() = ProfileEntity(
        id = id,
        firstName = firstName,
        lastName = lastName
    )
}
