/*
 * Launches MainActivity by hand to check both ways the app can start: with no session it shows the
 * login screen, and with a session stored before Koin was restarted it syncs and opens Home. The
 * empty compose rule hosts no activity, so each test sets up what must exist before
 * ActivityScenario.launch starts it.
 */
package uk.co.torvibex.genuinedining.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import stubs.StandInApplication
import stubs.StubServer
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepository
import uk.co.torvibex.genuinedining.data.repository.venue.VenueRepository

/** The app's start: logged out and with a stored session. */
@RunWith(AndroidJUnit4::class)
class StartTest {
    /**
     * ActivityScenario.launch supplies the activity inside each test, and use closes it when the
     * block ends.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = StubServer.reset()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun loggedOutStartShowsLogin() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Log in").assertExists()
            compose.onNodeWithText("Forgot password?").assertExists()
        }
    }

    @Test
    fun storedSessionStartsSyncAndShowsHome() {
        // The session is stored through the current Koin graph before that graph is stopped below.
        runBlocking { KoinPlatform.getKoin().get<AccountRepository>().login("auditor@example.com", "secret") }
        // The app starts again, now with the session stored: it initialises the sync itself.
        stopKoin()
        // Calling onCreate again makes the application set up Koin anew, so getKoin on the next
        // line has a context to return.
        ApplicationProvider.getApplicationContext<StandInApplication>().onCreate()
        // Blocks for at most 15 seconds until the venue index emits three venues; withTimeout
        // throws if it never does, failing the test before launch.
        runBlocking { withTimeout(15_000) { KoinPlatform.getKoin().get<VenueRepository>().index().first { it.size == 3 } } }

        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(15_000) { compose.onAllNodesWithText("Hi Alex").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Harbour Grill").assertExists()
        }
    }
}
