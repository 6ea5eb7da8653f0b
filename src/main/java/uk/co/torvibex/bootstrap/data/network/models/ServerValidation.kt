package uk.co.torvibex.bootstrap.data.network.models

import kotlinx.serialization.json.Json

/**
 * Validation messages keyed by the enum entry of each field.
 */
data class ServerValidation<Field>(val validation: Map<Field, List<String>>)

object ServerValidationAdapter {
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The field → messages map of a body such as {"errors": {"email": ["Required."]}}; null when
     * the body is not of that shape or holds no errors.
     */
    fun errors(body: String): Map<String, List<String>>? =
        runCatching { json.decodeFromString<ResponseError>(body).errors }.getOrNull()
            ?.takeIf { it.isNotEmpty() }
}
