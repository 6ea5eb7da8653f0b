package uk.co.torvibex.genuinedining.presentation

import kotlinx.serialization.Serializable

/**
 * The forgot-password screen, seeded with the email typed on the login screen.
 */
@Serializable
data class ForgotPassword(val email: String)
