package uk.co.torvibex.genuinedining.presentation

import kotlinx.serialization.Serializable

/**
 * The login screen; the destination when no account is logged in.
 */
@Serializable
data object Login
