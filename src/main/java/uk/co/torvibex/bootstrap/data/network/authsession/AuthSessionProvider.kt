package uk.co.torvibex.bootstrap.data.network.authsession

import kotlinx.coroutines.flow.Flow
import uk.co.torvibex.bootstrap.data.network.models.AuthToken

/**
 * Holds the token of the signed-in user; null means nobody is signed in.
 */
interface AuthSessionProvider {
    /**
     * Stores the token and reports it to authSessionChanged; null ends the session.
     */
    fun replace(token: AuthToken?)

    /**
     * Null when there is no token or it is not of the given type.
     */
    fun <T : AuthToken> currentToken(type: Class<T>): T?

    /**
     * Emits the current token at once, then every change.
     */
    fun authSessionChanged(): Flow<AuthToken?>
}

fun AuthSessionProvider.remove() = replace(null)
