package uk.co.torvibex.genuinedining.presentation

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.koin.mp.KoinPlatform
import uk.co.torvibex.genuinedining.data.sync.SyncHelper

// Steps the MainActivity tests share: waits on the screen and the sync, logging in, opening an audit.

fun ComposeTestRule.waitFor(text: String) = waitUntil(15_000) {
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}

fun ComposeTestRule.waitUntilGone(text: String) = waitUntil(15_000) {
    onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
}

fun ComposeTestRule.waitForSyncIdle() = waitUntil(15_000) {
    KoinPlatform.getKoin().get<SyncHelper>().state.value == SyncHelper.SyncState.IDLE
}

fun ComposeTestRule.logIn(email: String = "auditor@example.com", password: String = "secret") {
    onNodeWithText("Email").performTextInput(email)
    if (password.isNotEmpty()) onNodeWithText("Password").performTextInput(password)
    onNodeWithText("Log in").performClick()
}

/** Logs in unless already, waits for the synced venues and starts (or continues) the audit of Harbour Grill. */
fun ComposeTestRule.openAuditHub(button: String = "Start audit") {
    if (onAllNodesWithText("Log in").fetchSemanticsNodes().isNotEmpty()) logIn()
    waitFor("Harbour Grill")
    // The list settles once the login's sync has stored the schedules too.
    waitForSyncIdle()
    onAllNodesWithText("Harbour Grill")[0].performClick()
    waitFor(button)
    onNodeWithText(button).performClick()
    waitFor("Kitchen")
}
