/*
 * Walks MainActivity's audit screens for Harbour Grill. Each test enters through openAuditHub,
 * drives taps and text entry, and then reads back what was stored with
 * AuditRepository.showForVenue(2); one test also reads a raw row count from AppDatabase. Waits
 * cover both the screen and the repository, because stored values can trail the taps. Photos come
 * from CameraStandIn answering the activity's pending capture request.
 */
package uk.co.torvibex.genuinedining.presentation.audit

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import stubs.CameraStandIn
import stubs.StubServer
import uk.co.torvibex.genuinedining.data.app.model.Audit
import uk.co.torvibex.genuinedining.data.app.model.CommentType
import uk.co.torvibex.genuinedining.data.database.AppDatabase
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepository
import uk.co.torvibex.genuinedining.presentation.MainActivity
import uk.co.torvibex.genuinedining.presentation.openAuditHub
import uk.co.torvibex.genuinedining.presentation.waitFor

/** Audit hub, questions, comments and photos, from MainActivity on the stand-ins. */
@RunWith(AndroidJUnit4::class)
class AuditTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() = StubServer.reset()

    @After
    fun tearDown() = stopKoin()

    /**
     * Thumbnails carry no text, so photos are found by content description.
     */
    private fun waitForPhoto(description: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * First emission of venue 2's audit; the !! fails the test if none exists yet, so call it only
     * after the hub has started one.
     */
    private fun audit(): Audit = runBlocking { KoinPlatform.getKoin().get<AuditRepository>().showForVenue(2).first()!! }

    @Test
    fun hubStartsTheAuditAndContinuesIt() {
        // A fresh audit shows 0/2, with no answers yet.
        compose.openAuditHub()
        compose.onNodeWithText("Front of house").assertExists()
        compose.onNodeWithText("0/2").assertExists()
        val started = audit().id
        // Leaving and coming back through Continue audit must resume the same audit: same id and
        // one row in audits.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.openAuditHub(button = "Continue audit")
        assertEquals(started, audit().id)
        // Counts rows on the database itself, so a second inserted audit would show even if the
        // repository exposed only one.
        val count = runBlocking(Dispatchers.IO) {
            KoinPlatform.getKoin().get<AppDatabase>().query("SELECT COUNT(*) FROM audits", null).use { it.moveToFirst(); it.getInt(0) }
        }
        assertEquals(1, count)
    }

    @Test
    fun questionsStoreScoresAndTextAndShowTheDescription() {
        compose.openAuditHub()
        compose.onNodeWithText("Kitchen").performClick()
        compose.waitFor("Is the kitchen clean?")
        // Unanswered shows a grey 1: plus stores 2, tapping the 1 stores 1.
        compose.onAllNodesWithText("+")[0].performClick()
        compose.waitFor("2")
        // With question 1 now showing 2, the first '1' left is question 2's grey 1, so this stores
        // 1 on question 2, as answers[2] below expects.
        compose.onAllNodesWithText("1")[0].performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Logged daily")
        // Both required questions answered (2 of 2), 3 of 8 points: the emoji of 30-40%.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo(2f, 0f..2f)))
            .assertExists()
        // 2 + 1 = 3 of 8 points is 37.5%, inside the band the comment above names; waitFor gives
        // the emoji time to update.
        compose.waitFor("\uD83D\uDE20")
        // The text can reach the store after the scores, so the test waits for some answer with
        // text before reading them.
        compose.waitUntil(5_000) { audit().answers.mapNotNull { it.text }.isNotEmpty() }
        // Question id to (score, text): question 1 is (2, no text) and question 2 is (1, the
        // note).
        val answers = audit().answers.associate { it.question.id to (it.score to it.text) }
        assertEquals(2 to null, answers[1])
        assertEquals(1 to "Logged daily", answers[2])
        // Tapping the question opens its description, and Got it! closes it again.
        compose.onNodeWithText("Is the kitchen clean?").performClick()
        compose.onNodeWithText("Surfaces, floors and equipment").assertExists()
        compose.onNodeWithText("Got it!").performClick()
        compose.onNodeWithText("Surfaces, floors and equipment").assertDoesNotExist()
    }

    @Test
    fun commentsAreAddedAndEdited() {
        compose.openAuditHub()
        // The good-comments list is opened through its count label, which reads 0 before any
        // comment.
        compose.onNodeWithText("0 things done well").performClick()
        // waitFor makes sure each saved comment is listed before the next one is typed into the
        // same field.
        for (comment in listOf("Clean floors", "Polite staff")) {
            compose.onNode(hasSetTextAction()).performTextInput(comment)
            compose.onNodeWithText("Save").performClick()
            compose.waitFor(comment)
        }
        compose.onNodeWithText("Clean floors").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Spotless floors")
        compose.onNodeWithText("Save").performClick()
        compose.waitFor("Spotless floors")
        compose.onNodeWithText("Clean floors").assertDoesNotExist()
        assertEquals(
            listOf("Spotless floors", "Polite staff"),
            audit().comments.filter { it.type == CommentType.GOOD }.map { it.comment },
        )
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitFor("2 things done well")
    }

    @Test
    fun photosAreAddedShownInTheGalleryAndDeleted() {
        compose.openAuditHub()
        // waitForIdle lets the capture request start before CameraStandIn looks for it; with none
        // pending, takePicture returns false. Thumbnails are numbered in the order taken.
        repeat(2) {
            compose.onNodeWithText("Add photo").performScrollTo().performClick()
            compose.waitForIdle()
            assertTrue(CameraStandIn.takePicture(compose.activity))
            waitForPhoto("Photo ${it + 1}")
        }
        val (first, second) = audit().photos
        compose.onNodeWithContentDescription("Photo 2").performClick()
        // The gallery opens on the second photo; its only other button is Back.
        compose.onNode(hasClickAction() and !hasContentDescription("Back")).performClick()
        // Deleting the second photo must leave only the first, both in the store and among the
        // thumbnails after Back.
        compose.waitUntil(5_000) { audit().photos.size == 1 }
        assertEquals(listOf(first), audit().photos)
        compose.onNodeWithContentDescription("Back").performClick()
        waitForPhoto("Photo 1")
        compose.onNodeWithContentDescription("Photo 2").assertDoesNotExist()
    }
}
