/*
 * Pairs a deserialized payload of type T with page numbers, for list responses split into pages.
 */
package uk.co.torvibex.bootstrap.data.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaginationResponse<T>(
    val data: T,
    val meta: PaginationMeta = PaginationMeta(),
) {
    /**
     * Missing fields default to 1, which reads as a single page.
     */
    @Serializable
    data class PaginationMeta(
        @SerialName("current_page")
        val currentPage: Int = 1,
        @SerialName("last_page")
        val lastPage: Int = 1,
    )
}
