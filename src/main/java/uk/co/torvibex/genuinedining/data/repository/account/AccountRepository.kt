package uk.co.torvibex.genuinedining.data.repository.account

import java.io.IOException
import kotlinx.coroutines.flow.Flow
import uk.co.torvibex.genuinedining.data.app.model.Profile

interface AccountRepository {

    fun isLoggedIn(): Boolean

    /**
     * Reports failure by throwing (IOException, or the server's error from handleServerError)
     * rather than returning a value, so callers must catch it.
     */
    @Throws(IOException::class)
    suspend fun login(email: String, password: String)

    @Throws(IOException::class)
    suspend fun forgotPassword(email: String)

    suspend fun storeProfile()

    fun logout()

    // #########################################
    // ################ FLOWS ##################
    // #########################################

    fun showProfile(): Flow<Profile>

    fun userLoggedIn(): Flow<Unit>

    fun userLoggedOut(): Flow<Unit>

}
