/*
 * Holds a numeric id with the first and last names as separate strings.
 */
package uk.co.torvibex.genuinedining.data.app.model

data class Profile(
    val id: Long,
    val firstName: String,
    val lastName: String,
)
