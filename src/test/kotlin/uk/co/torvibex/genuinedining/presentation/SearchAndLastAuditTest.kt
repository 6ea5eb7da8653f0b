/*
 * Drives MainActivity's search and venue screens after a login made through AccountRepository
 * rather than the UI. setUp waits until Home lists Olive Tree and SyncHelper reports IDLE; each
 * test then taps through the screens and checks nodes by their text. The search test compares the
 * vertical positions of results to check their order. The venue tests read a last audit's score
 * and comments, or, for a venue with none, store an audit through AuditRepository and wait for the
 * button to change.
 */
package uk.co.torvibex.genuinedining.presentation

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import stubs.StubServer
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepository
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepository

/** Search and last audit, from MainActivity on the stand-ins with a synced session. */
@RunWith(AndroidJUnit4::class)
class SearchAndLastAuditTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() {
        // Reset before the login so StubServer starts each test from the same state.
        StubServer.reset()
        // Logged in through the repository: the app follows the session to Home and syncs.
        runBlocking(Dispatchers.IO) { koin().get<AccountRepository>().login("auditor@example.com", "secret") }
        // waitFor polls for up to 15 seconds until a node with this text exists; Olive Tree on
        // Home shows that the login reached the UI.
        compose.waitFor("Olive Tree")
        // The schedules come down after the venues; the tests start once the sync has stored them.
        compose.waitForSyncIdle()
    }

    @After
    fun tearDown() = stopKoin()

    private fun koin() = KoinPlatform.getKoin()

    /**
     * The field is then found by the text Search, so this works only after the icon has been
     * tapped.
     */
    private fun search(query: String) {
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNodeWithText("Search").performTextInput(query)
    }

    /**
     * Top edge in root coordinates, so a smaller value means higher on screen; fetchSemanticsNode
     * throws unless exactly one node has the text.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    @Test
    fun searchListsTheMatchesInNameOrderAndOpensTheTappedOne() {
        // 'e' occurs in Olive Tree and The Golden Fork but not in Harbour Grill; Olive sorts
        // before The, so Olive Tree must sit higher.
        search("e")
        compose.waitFor("The Golden Fork")
        compose.onNodeWithText("Harbour Grill").assertDoesNotExist()
        assertTrue(top("Olive Tree") < top("The Golden Fork"))

        // A whitespace-only query lists nothing, and even Olive Tree from Home is hidden, so blank
        // input does not fall back to all venues.
        compose.onNodeWithText("Search").performTextReplacement("  ")
        compose.waitUntilGone("The Golden Fork")
        compose.onNodeWithText("Olive Tree").assertDoesNotExist()

        // Lowercase olive still finds Olive Tree, so matching ignores case; tapping it opens the
        // venue, whose page keeps the name beside Start audit.
        compose.onNodeWithText("Search").performTextReplacement("olive")
        compose.waitFor("Olive Tree")
        compose.onNodeWithText("Olive Tree").performClick()
        compose.waitFor("Start audit")
        compose.onNodeWithText("Olive Tree").assertExists()
    }

    @Test
    fun lastAuditShowsTheScoreDateAndNumberedComments() {
        compose.waitFor("The Golden Fork")
        compose.onNodeWithText("The Golden Fork").performClick()
        compose.waitFor("Previous score")
        // Score 82, the day written with an ordinal, and good comments numbered from 1 in the
        // order served.
        compose.onNodeWithText("82").assertExists()
        compose.onNodeWithText("Scored on 14th March").assertExists()
        compose.onNodeWithText("2 things done well").assertExists()
        compose.onNodeWithText("1. Clean and tidy kitchen").assertExists()
        compose.onNodeWithText("2. Friendly staff").assertExists()
        // The list composes only what fits on screen.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("1. Fridge temperatures not logged"))
        // The improvement list restarts its numbering at 1 and uses the singular label for a count
        // of one.
        compose.onNodeWithText("1 thing needs improving").assertExists()
        compose.onNodeWithText("Start audit").assertExists()
    }

    @Test
    fun withoutALastAuditOnlyTheNameAndStartShowUntilAnAuditIsInProgress() {
        // Harbour Grill is in Home's scheduled row, The Golden Fork in its lists.
        compose.onNodeWithText("Harbour Grill").performClick()
        // With no last audit, neither the score heading nor any 'things done well' count appears;
        // the substring match covers every count.
        compose.waitFor("Start audit")
        compose.onNodeWithText("Harbour Grill").assertExists()
        compose.onNodeWithText("Previous score").assertDoesNotExist()
        compose.onNodeWithText("things done well", substring = true).assertDoesNotExist()

        // Stores an audit for venue 2 directly, with no UI step; the open page must observe the
        // change to switch its button to Continue audit.
        runBlocking(Dispatchers.IO) { koin().get<AuditRepository>().store(2, 101) }
        compose.waitFor("Continue audit")
    }
}
