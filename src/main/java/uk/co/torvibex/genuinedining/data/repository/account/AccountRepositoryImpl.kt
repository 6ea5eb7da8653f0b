/*
 * Handles account actions against the remote API and keeps local data in step with the auth
 * session. Login stores the response body as the session, and the fetched profile is saved and
 * read back as a flow. Login and logout are detected from null and non-null session changes, and
 * the logout flow wipes stored data when it emits.
 */
package uk.co.torvibex.genuinedining.data.repository.account

import android.app.Application
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import uk.co.torvibex.bootstrap.data.localstorage.keyvalue.KeyValueStorage
import uk.co.torvibex.bootstrap.data.network.authsession.AuthSessionProvider
import uk.co.torvibex.bootstrap.data.network.authsession.remove
import uk.co.torvibex.bootstrap.data.network.models.handleServerError
import uk.co.torvibex.genuinedining.data.AppFileProvider
import uk.co.torvibex.genuinedining.data.app.model.Profile
import uk.co.torvibex.genuinedining.data.database.dao.AuditDao
import uk.co.torvibex.genuinedining.data.database.dao.ProfileDao
import uk.co.torvibex.genuinedining.data.database.dao.VenueDao
import uk.co.torvibex.genuinedining.data.network.model.request.LoginRequest
import uk.co.torvibex.genuinedining.data.network.model.response.LoginResponse
import uk.co.torvibex.genuinedining.data.network.request.AccountApi

class AccountRepositoryImpl(
    private val accountApi: AccountApi,
    private val profileDao: ProfileDao,
    private val venueDao: VenueDao,
    private val auditDao: AuditDao,
    private val application: Application,
    private val authSessionProvider: AuthSessionProvider,
    private val keyValueStorage: KeyValueStorage,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AccountRepository {

    /**
     * Cleanup launched on logout runs in this scope, so it is not cancelled with whoever collects
     * userLoggedOut.
     */
    private val scope = CoroutineScope(ioDispatcher)

    override suspend fun login(
        email: String,
        password: String
    ) {
        val response = accountApi.login(LoginRequest(email = email, password = password))
        // Only a successful response with a non-null body counts as a login; a success with an
        // empty body reaches the throw below, like an error response.
        response.takeIf { it.isSuccessful }?.body()?.run {
            authSessionProvider.replace(this)
            // Non-local return from login, skipping the throw.
            return
        }
        throw handleServerError(response.errorBody())
    }

    override suspend fun forgotPassword(email: String) {
        val response = accountApi.resetPassword(email)
        if (!response.isSuccessful) {
            throw handleServerError(response.errorBody())
        }
    }

    override suspend fun storeProfile() {
        val response = accountApi.getProfile()
        response.takeIf { it.isSuccessful }?.body()?.run {
            // Deleting first leaves only the new profile stored, not an older one beside it.
            profileDao.deleteAll()
            profileDao.store(this.asEntity())
            return
        }
        throw handleServerError(response.errorBody())
    }

    /**
     * Null emissions from the DAO are dropped, so nothing is emitted until a profile row exists.
     */
    override fun showProfile(): Flow<Profile> =
        profileDao.show()
            .filterNotNull()
            .map { it.asProfile() }

    override fun isLoggedIn(): Boolean =
        authSessionProvider.currentToken(LoginResponse::class.java) != null

    override fun logout() {
        authSessionProvider.remove()
    }

    override fun userLoggedIn(): Flow<Unit> =
        authSessionProvider.authSessionChanged()
            .map { it != null }
            .distinctUntilChanged()
            .filter { it }
            .map { }

    override fun userLoggedOut(): Flow<Unit> =
        authSessionProvider.authSessionChanged()
            .map { it == null }
            .distinctUntilChanged()
            .filter { it }
            .map {
                keyValueStorage.clear()
                // The launch is not awaited, so Unit is emitted before the database and file
                // cleanup finishes; none of this runs unless the flow is collected.
                scope.launch {
                    profileDao.deleteAll()
                    venueDao.deleteAll()
                    auditDao.deleteQuestionGroups()
                    AppFileProvider.clearDirectory(application, "audit_photos")
                    AppFileProvider.clearTempDirectory(application, true)
                }
            }
}
