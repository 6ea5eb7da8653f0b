package uk.co.torvibex.genuinedining.presentation.audit

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.BitmapStandIn
import stubs.CameraStandIn
import stubs.StubServer
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepository
import uk.co.torvibex.genuinedining.presentation.MainActivity
import uk.co.torvibex.genuinedining.presentation.openAuditHub
import uk.co.torvibex.genuinedining.presentation.waitFor
import uk.co.torvibex.genuinedining.presentation.waitForSyncIdle

/** Sign and complete, and sync up, from MainActivity on the stand-ins. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [BitmapStandIn::class])
class SignatureTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() {
        StubServer.reset()
        // The host's location, which the location stand-in answers
        val locationManager = ApplicationProvider.getApplicationContext<Application>().getSystemService(LocationManager::class.java)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5072
            longitude = -0.1276
            time = System.currentTimeMillis()
        })
    }

    @After
    fun tearDown() {
        // The sync the completion started ends before the next test resets the stand-in server.
        compose.waitForSyncIdle()
        stopKoin()
    }

    /** Logs in, starts the audit of Harbour Grill, answers its questions and opens the signature. */
    private fun openSignature(photo: Boolean = false) {
        compose.openAuditHub()
        val repository = KoinPlatform.getKoin().get<AuditRepository>()
        val auditId = runBlocking { repository.showForVenue(2).first()!!.id }
        runBlocking(Dispatchers.IO) { mapOf(1L to 4, 2L to 2, 3L to 5).forEach { (question, score) -> repository.updateScore(auditId, question, score) } }
        if (photo) {
            compose.onNodeWithText("Add photo").performScrollTo().performClick()
            compose.waitForIdle()
            assertTrue(CameraStandIn.takePicture(compose.activity))
            compose.waitUntil(15_000) { runBlocking { repository.showForVenue(2).first()!!.photos.isNotEmpty() } }
        }
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Submit"))
        compose.onNodeWithText("Submit").performClick()
        compose.waitFor("Sign here")
    }

    /** The canvas takes each touch when it next draws; Robolectric draws no frames itself. */
    private fun drawFrame() {
        compose.waitForIdle()
        compose.runOnUiThread {
            val view = compose.activity.window.decorView
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        }
    }

    private fun signAndSubmit() {
        // A stroke on the canvas, which ends just above the Clear button
        compose.onNodeWithText("Submit").performScrollTo()
        val y = compose.onNodeWithText("Clear").fetchSemanticsNode().boundsInRoot.top - 60f
        // The touch-down and the first move come before one frame: the canvas takes both, in order.
        compose.onRoot().performTouchInput { down(Offset(60f, y)); moveTo(Offset(90f, y - 15f)) }
        drawFrame()
        compose.onRoot().performTouchInput { moveTo(Offset(120f, y - 30f)) }
        drawFrame()
        compose.onRoot().performTouchInput { up() }
        drawFrame()
        compose.onNodeWithText("Submit").performScrollTo().performClick()
    }

    @Test
    fun signingCompletesTheAuditWithTheHostsLocation() {
        openSignature()
        compose.onNodeWithText("Submit").performScrollTo().performClick()
        compose.waitFor("Please sign before submitting.")
        compose.onNodeWithText("OK").performClick()

        signAndSubmit()
        // Back on the venue, which no longer has an audit in progress
        compose.waitFor("Start audit")
        assertTrue(runBlocking(Dispatchers.IO) { !KoinPlatform.getKoin().get<AuditRepository>().hasInProgress(2) })
        compose.waitUntil(15_000) { StubServer.audits.isNotEmpty() }
        val (venueId, posted) = StubServer.audits.single()
        assertEquals(2L, venueId)
        assertEquals("51.5072", posted["latitude"]!!.jsonPrimitive.content)
        assertEquals("-0.1276", posted["longitude"]!!.jsonPrimitive.content)
    }

    @Test
    fun completedAuditSyncsUpAndBecomesTheLastAudit() {
        openSignature(photo = true)
        signAndSubmit()
        // 11 of 13 points: once synced, the back end serves 84 as the venue's last score.
        compose.waitFor("Previous score")
        compose.onNodeWithText("84").assertExists()
        val posted = StubServer.audits.single().second
        val paths = listOf(posted["signature_path"]!!.jsonPrimitive.content) +
            posted["photos"]!!.jsonArray.map { it.jsonObject["path"]!!.jsonPrimitive.content }
        assertEquals(2, paths.toSet().size)
        paths.forEach { path -> assertTrue(path, StubServer.objects.keys.any { it.endsWith("production/$path") }) }
    }
}
