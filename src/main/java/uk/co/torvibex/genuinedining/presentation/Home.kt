package uk.co.torvibex.genuinedining.presentation

import kotlinx.serialization.Serializable

/**
 * The home screen; the destination when an account is logged in.
 */
@Serializable
data object Home
