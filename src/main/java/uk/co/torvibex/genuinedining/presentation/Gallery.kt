package uk.co.torvibex.genuinedining.presentation

import kotlinx.serialization.Serializable

/**
 * The photos of the audit open on the hub beneath it, starting at initialPage.
 */
@Serializable
data class Gallery(val initialPage: Int)
