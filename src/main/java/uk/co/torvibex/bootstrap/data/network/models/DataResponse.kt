package uk.co.torvibex.bootstrap.data.network.models

import kotlinx.serialization.Serializable

/**
 * Wrapper around the top-level data key of a response.
 * */
@Serializable
data class DataResponse<T>(
    val data: T,
)
