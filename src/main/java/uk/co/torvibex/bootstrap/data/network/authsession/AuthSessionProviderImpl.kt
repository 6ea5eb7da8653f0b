/*
 * Keeps the signed-in user's token both in memory, as a StateFlow, and in KeyValueStorage, so the
 * session survives a restart. The first use of session reads and deserialises the stored token.
 * replace writes storage first and then updates the flow, so authSessionChanged collectors and
 * currentToken see the new token together.
 */
package uk.co.torvibex.bootstrap.data.network.authsession

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Base64
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.torvibex.bootstrap.data.localstorage.keyvalue.KeyValueStorage
import uk.co.torvibex.bootstrap.data.network.models.AuthToken

/**
 * The token is kept in the KeyValueStorage as its Java serialised form, Base64 encoded, so it
 * outlives the process.
 */
class AuthSessionProviderImpl(
    private val keyValueStorage: KeyValueStorage,
) : AuthSessionProvider {

    /**
     * Lazy, so storage is not read until the session is first used; a stored object that is not an
     * AuthToken starts the session as null.
     */
    private val session by lazy { MutableStateFlow(read()) }

    override fun replace(token: AuthToken?) {
        // A null token writes null, which KeyValueStorage treats as removing the key.
        keyValueStorage.putString(TOKEN_KEY, token?.let { write(it) })
        session.value = token
    }

    /**
     * A token of another AuthToken subtype gives null rather than a ClassCastException.
     */
    override fun <T : AuthToken> currentToken(type: Class<T>): T? =
        session.value?.takeIf { type.isInstance(it) }?.let { type.cast(it) }

    override fun authSessionChanged(): Flow<AuthToken?> = session.asStateFlow()

    private fun read(): AuthToken? =
        keyValueStorage.getString(TOKEN_KEY)?.let { stored ->
            ObjectInputStream(ByteArrayInputStream(Base64.getDecoder().decode(stored)))
                .use { it.readObject() as? AuthToken }
        }

    private fun write(token: AuthToken): String =
        ByteArrayOutputStream().also { bytes ->
            ObjectOutputStream(bytes).use { it.writeObject(token) }
        }.let { Base64.getEncoder().encodeToString(it.toByteArray()) }

    private companion object {
        const val TOKEN_KEY = "auth_token"
    }
}
