/*
 * Drives MainActivity through Compose UI tests against StubServer, covering login success and
 * failure, password reset, the home list, pull to refresh and logout. Each test resets StubServer
 * before it runs and stops Koin afterwards. Steps that depend on the network or a sync wait for
 * text to appear or disappear, instead of checking at once.
 */
package uk.co.torvibex.genuinedining.presentation

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import stubs.StubServer
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepository
import uk.co.torvibex.genuinedining.data.repository.venue.VenueRepository

/** Log in, forgot password, home and log out, from MainActivity on the stand-ins. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() = StubServer.reset()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun logInShowsHomeWithTheFirstName() {
        compose.logIn()
        // The greeting uses the profile's first name, Alex.
        compose.waitFor("Hi Alex")
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        compose.logIn(password = "wrong")
        compose.waitFor("These credentials do not match our records.")
        // OK closes the error, and the login form stays on screen.
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Log in").assertExists()
    }

    @Test
    fun blankPasswordSendsNothing() {
        compose.logIn(password = "")
        // Waiting for idle lets any effect of the tap settle before the checks below.
        compose.waitForIdle()
        // A request would have shown the spinner in place of the form, then the server's error.
        compose.onNodeWithText("Log in").assertExists()
        compose.onNodeWithText("OK").assertDoesNotExist()
    }

    @Test
    fun forgotPasswordSendsTheTypedEmailAndReturnsToLogin() {
        compose.onNodeWithText("Email").performTextInput("auditor@example.com")
        compose.onNodeWithText("Forgot password?").performClick()
        // hasClickAction picks the clickable node among those with this text.
        compose.onNode(hasText("Reset password") and hasClickAction()).performClick()
        compose.waitFor("We have sent you an email with a link to reset your password.")
        compose.onNodeWithText("Done").performClick()
        compose.waitFor("Log in")
        // The typed email is still on the login form after the round trip.
        compose.onNodeWithText("auditor@example.com").assertExists()
    }

    @Test
    fun forgotPasswordForAnUnknownEmailShowsTheError() {
        compose.onNodeWithText("Email").performTextInput("nobody@example.com")
        compose.onNodeWithText("Forgot password?").performClick()
        compose.onNode(hasText("Reset password") and hasClickAction()).performClick()
        compose.waitFor("We can't find a user with that email address.")
    }

    @Test
    fun homeShowsTheSyncedVenues() {
        compose.logIn()
        // The scheduled row, "past due" and "upcoming" fill once the sync has stored the schedules.
        compose.waitFor("Here are the venues scheduled for an audit")
        compose.waitFor("Past due")
        // The three synced venues and the Upcoming heading are all on screen.
        listOf("Harbour Grill", "The Golden Fork", "Upcoming", "Olive Tree").forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun pullToRefreshRunsASync() {
        compose.logIn()
        compose.waitFor("Olive Tree")
        // A pull while the login's sync still runs is dropped, so it waits for that one to end.
        compose.waitForSyncIdle()
        // Venue 3 is Olive Tree, so a refresh must remove it from the list.
        StubServer.dropVenue(3)
        // Swipes 400 pixels down from the top of the Upcoming node to start the pull.
        compose.onNodeWithText("Upcoming").performTouchInput { swipeDown(startY = top, endY = top + 400f) }
        compose.waitUntilGone("Olive Tree")
    }

    @Test
    fun logoutShowsLoginAndDropsTheStoredData() {
        compose.logIn()
        compose.waitFor("Olive Tree")
        // Logout sits behind the navigation menu.
        compose.onNodeWithContentDescription("Navigation menu").performClick()
        compose.onNodeWithText("Logout").performClick()
        compose.waitFor("Log in")
        val koin = KoinPlatform.getKoin()
        assertFalse(koin.get<AccountRepository>().isLoggedIn())
        // Stored data may be cleared after the login screen appears, so the venue index is polled
        // for up to 15 seconds until it is empty.
        compose.waitUntil(15_000) { runBlocking { koin.get<VenueRepository>().index().first() }.isEmpty() }
    }
}
