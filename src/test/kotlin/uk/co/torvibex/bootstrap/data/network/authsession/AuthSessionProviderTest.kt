/*
 * Checks that the AuthSessionProvider built by dataModules returns a stored token, reports it
 * through authSessionChanged, keeps it across a Koin restart, and forgets it on remove. The
 * keystore is installed before Koin starts, and Koin is stopped after each test. The test restarts
 * Koin midway so that a new provider must read the token back from storage rather than from
 * memory.
 */
package uk.co.torvibex.bootstrap.data.network.authsession

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.KeyStoreStandIn
import uk.co.torvibex.genuinedining.data.network.model.response.LoginResponse
import uk.co.torvibex.genuinedining.di.data.dataModules

/** The session token in the app's KeyValueStorage (EncryptedSharedPreferences over the keystore stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthSessionProviderTest : KoinComponent {

    @Before
    fun setUp() {
        // Installed before startApp so that the storage built by dataModules finds it.
        KeyStoreStandIn.install()
        startApp()
    }

    @After
    fun tearDown() {
        // startKoin throws if Koin is already running, so each test must stop it for the next
        // start to work.
        stopKoin()
    }

    private fun startApp() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(dataModules)
        }
    }

    /**
     * The provider is resolved on every call, so after a restart the new Koin's provider is the
     * one being read.
     */
    private fun current() = get<AuthSessionProvider>().currentToken(LoginResponse::class.java)

    @Test
    fun replacedTokenIsCurrentReportedKeptAndRemoved() = runBlocking {
        val token = LoginResponse("access-1", "refresh-1")
        // A null here shows the store starts with no token.
        assertNull(current())

        get<AuthSessionProvider>().replace(token)
        assertEquals(token, current())
        // The flow's first value is the token just set by replace.
        assertEquals(token, get<AuthSessionProvider>().authSessionChanged().first())

        // A new start reads the token back from the stored preferences.
        stopKoin()
        startApp()
        assertEquals(token, current())

        // remove must clear the stored copy as well, since the restart below would bring back any
        // token left in the preferences.
        get<AuthSessionProvider>().remove()
        assertNull(current())
        // After remove, the flow's first value is null instead of the old token.
        assertNull(get<AuthSessionProvider>().authSessionChanged().first())
        stopKoin()
        startApp()
        assertNull(current())
    }
}
