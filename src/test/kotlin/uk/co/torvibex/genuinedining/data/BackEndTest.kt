/*
 * Runs the repositories and SyncHelper from dataModules against StubServer, covering login,
 * password reset, sync in both directions, cancellation and logout from end to end. setUp installs
 * StandIns and resets StubServer before Koin starts, so each test begins from the server's seeded
 * data. tearDown closes the Room database before stopping Koin. Each test runs through io on
 * Dispatchers.IO. sync() starts a full sync and then waits for SyncHelper's state to read IDLE, so
 * the checks after it read what the sync stored.
 */
package uk.co.torvibex.genuinedining.data

import android.app.Application
import android.location.Location
import android.net.Uri
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubs.StandIns
import stubs.StubServer
import uk.co.torvibex.bootstrap.data.network.models.DynamicValidationError
import uk.co.torvibex.bootstrap.data.network.models.ServerMessageError
import uk.co.torvibex.genuinedining.data.app.model.CommentType
import uk.co.torvibex.genuinedining.data.app.model.Profile
import uk.co.torvibex.genuinedining.data.database.AppDatabase
import uk.co.torvibex.genuinedining.data.database.dao.ProfileDao
import uk.co.torvibex.genuinedining.data.database.model.CommentEntity
import uk.co.torvibex.genuinedining.data.database.model.PhotoEntity
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepository
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepository
import uk.co.torvibex.genuinedining.data.repository.photo.PhotoRepository
import uk.co.torvibex.genuinedining.data.repository.venue.VenueRepository
import uk.co.torvibex.genuinedining.data.sync.SyncHelper
import uk.co.torvibex.genuinedining.di.data.dataModules

/** Log in, password reset, sync down and up, log out: dataModules against the back-end and S3 stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackEndTest : KoinComponent {

    /**
     * These are getters, not vals, so each access resolves from the Koin started in setUp; a val
     * initialiser would run when the class is constructed, before startKoin.
     */
    private val account get() = get<AccountRepository>()
    private val audits get() = get<AuditRepository>()
    private val venues get() = get<VenueRepository>()

    @Before
    fun setUp() {
        StandIns.install()
        // StubServer is a shared object, so dropped venues, uploaded audits, stored objects and
        // failure flags would otherwise carry over between tests.
        StubServer.reset()
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(dataModules)
        }
    }

    @After
    fun tearDown() {
        // The database is closed while Koin can still resolve it.
        get<AppDatabase>().close()
        stopKoin()
    }

    // Room refuses blocking queries on the main thread, which is the test's thread.
    private fun io(block: suspend CoroutineScope.() -> Unit) = runBlocking(Dispatchers.IO, block)
    /**
     * Fails with a timeout after 10 seconds instead of hanging when no matching value ever comes.
     */
    private suspend fun <T> Flow<T>.await(predicate: (T) -> Boolean) = withTimeout(10_000) { first(predicate) }
    /**
     * Returns the thrown exception, or null on success; callers cast the result to the error type
     * they expect, so a different type fails the test.
     */
    private suspend fun error(block: suspend () -> Unit) = runCatching { block() }.exceptionOrNull()

    private suspend fun logIn() = account.login("auditor@example.com", "secret")

    private suspend fun sync() {
        // The wait for IDLE is what lets the caller read the database only after the sync has run.
        get<SyncHelper>().run { fullSync(); state.await { it == SyncHelper.SyncState.IDLE } }
    }

    @Test
    fun logInStoresTokenAndProfile() = io {
        // A wrong password brings back the server's message, empty fields come back as a
        // validation error, and neither attempt logs the user in.
        val wrong = error { account.login("auditor@example.com", "wrong") } as ServerMessageError
        assertEquals("These credentials do not match our records.", wrong.message)
        assertTrue(error { account.login("", "") } is DynamicValidationError)
        assertFalse(account.isLoggedIn())

        // Started UNDISPATCHED so the collector is subscribed before logIn runs; started later, it
        // could miss the login emission.
        val loggedIn = async(start = CoroutineStart.UNDISPATCHED) { account.userLoggedIn().await { true } }
        logIn()
        loggedIn.await()
        assertTrue(account.isLoggedIn())
        // showProfile only has the profile to read once storeProfile has run.
        account.storeProfile()
        assertEquals(Profile(1, "Alex", "Morgan"), account.showProfile().first())
    }

    @Test
    fun forgotPasswordKnownEmailOnly() = io {
        // The known email returns normally, while the unknown one throws with the server's
        // message.
        account.forgotPassword("auditor@example.com")
        val unknown = error { account.forgotPassword("nobody@example.com") } as ServerMessageError
        assertEquals("We can't find a user with that email address.", unknown.message)
    }

    @Test
    fun pullDownSyncStoresAndDropsWhatTheServerServes() = io {
        logIn()
        sync()
        assertEquals(Profile(1, "Alex", "Morgan"), account.showProfile().first())
        val index = venues.index().first()
        // The index is ordered by name.
        assertEquals(listOf("Harbour Grill", "Olive Tree", "The Golden Fork"), index.map { it.name })
        // An overdue schedule is not the venue's schedule on Home: it is listed as past due.
        assertEquals(listOf(101L, null, null), index.map { it.schedule?.id })
        // Only The Golden Fork is overdue, and its schedule is null above; Harbour Grill keeps
        // schedule 101.
        assertEquals(listOf(false, false, true), index.map { it.isOverdue })
        val lastAudit = venues.show(1).first().lastAudit!!
        assertEquals(82, lastAudit.score)
        assertEquals(listOf(CommentType.GOOD, CommentType.GOOD, CommentType.BAD), lastAudit.comments.map { it.type })
        // Venue 2 comes back from the server with no last audit, so none is stored for it.
        assertNull(venues.show(2).first().lastAudit)
        val groups = audits.questionGroupsIndex().first()
        // Two question groups are stored, each with two questions.
        assertEquals(listOf(2, 2), groups.map { it.questions.size })

        // Once the server stops serving venue 2, the next sync deletes it locally instead of
        // keeping the old row.
        StubServer.dropVenue(2)
        sync()
        assertEquals(listOf("Olive Tree", "The Golden Fork"), venues.index().first().map { it.name })
    }

    @Test
    fun aSyncCancelledMidwayEndsQuietlyAndLeavesTheNextSyncRunning() = io {
        logIn()
        val helper = get<SyncHelper>()
        // While the test holds the stand-in server, the first sync waits in its profile request.
        synchronized(StubServer) {
            // fullSync is called inside the lock, so its request blocks on StubServer's monitor.
            helper.fullSync()
            val deadline = System.currentTimeMillis() + 10_000
            // Polls every thread's stack for one BLOCKED inside StubServer, which shows the sync
            // has reached the server. The test fails after 10 seconds if no such thread appears.
            while (Thread.getAllStackTraces().none { (thread, stack) ->
                    thread.state == Thread.State.BLOCKED && stack.any { it.className.startsWith("stubs.StubServer") } }) {
                assertTrue(System.currentTimeMillis() < deadline)
                Thread.sleep(10)
            }
            // The first sync is cancelled and a second one is started while the first is still
            // stuck; the second must still run to the end.
            helper.cancel()
            helper.fullSync()
        }
        // Leaving the synchronized block released the server, and this wait covers the second
        // sync.
        helper.state.await { it == SyncHelper.SyncState.IDLE }
        assertEquals(listOf("Harbour Grill", "Olive Tree", "The Golden Fork"), venues.index().first().map { it.name })
        // The cancelled sync must not log any error under the SYNC tag.
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("SYNC").filter { it.type == Log.ERROR }.map { it.msg })
    }

    @Test
    fun syncUpUploadsCompletedAuditsAndMarksRefusedOnesFailed() = io {
        logIn()
        sync()
        // The photo and signature files sit in filesDir/audit_photos, and their file names become
        // the upload keys checked below.
        val dir = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "audit_photos").apply { mkdirs() }
        val photo = File(dir, "p1.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val signature = File(dir, "signature1.png").apply { writeBytes(byteArrayOf(4, 5)) }
        val location = Location("test").apply { latitude = 51.5; longitude = -0.1 }

        // Creates an audit for venue 2 on schedule 101: question 1 scores 4, and question 2 scores
        // 3 with text.
        audits.store(2, 101)
        val id = audits.showForVenue(2).first()!!.id
        audits.updateScore(id, 1, 4)
        audits.updateScore(id, 2, 3)
        audits.updateText(id, 2, "Logged daily")
        audits.storeComment(CommentEntity(0, id, "good", "Spotless"))
        audits.storeComment(CommentEntity(0, id, "bad", "Bins full"))
        get<PhotoRepository>().store(PhotoEntity(0, id, Uri.fromFile(photo).toString(), null))
        // The upload step of the following sync picks up this audit after complete.
        audits.complete(id, location, Uri.fromFile(signature))
        sync()

        // Files are stored under genuinedining/production/images/, while the audit body refers to
        // them as images/ plus the file name.
        assertArrayEquals(photo.readBytes(), StubServer.objects["genuinedining/production/images/p1.jpg"])
        assertArrayEquals(signature.readBytes(), StubServer.objects["genuinedining/production/images/signature1.png"])
        // single() requires that exactly one audit reached the server.
        val (venueId, body) = StubServer.audits.single()
        assertEquals(2L, venueId)
        val expected = """{"signature_path":"images/signature1.png","schedule_id":101,
            "scores":[{"id":1,"score":4},{"id":2,"score":3,"text":"Logged daily"}],"photos":[{"path":"images/p1.jpg","comment":""}],
            "things_done_right":["Spotless"],"things_done_bad":["Bins full"],"latitude":"51.5","longitude":"-0.1"}"""
        // uuid is removed before comparing because the test does not fix its value. The
        // coordinates go out as strings, and the photo's null comment goes out as "".
        assertEquals(Json.parseToJsonElement(expected), JsonObject(body - "uuid"))
        // A successful upload deletes the local audit.
        assertNull(audits.show(id).first())
        // What the server serves next: the audit is the venue's last audit (7 of 8 points) and its schedule is done.
        assertEquals(87, venues.show(2).first().lastAudit!!.score)
        assertNull(venues.index().first().first { it.id == 2L }.schedule)

        audits.store(1, 100)
        val refused = audits.showForVenue(1).first()!!.id
        audits.updateScore(refused, 3, 5)
        audits.complete(refused, location, Uri.fromFile(signature))
        // StubServer will refuse the next audit upload.
        StubServer.failNextAudit = true
        sync()
        // The refused audit stays queued with hasFailedSync set instead of being deleted.
        assertTrue(audits.getAuditsToSync().single { it.audit.id == refused }.audit.hasFailedSync)
        // The server was reached and refused it (kept nothing).
        assertFalse(StubServer.failNextAudit)
        assertEquals(1, StubServer.audits.size)
    }

    @Test
    fun logOutEndsSessionAndClearsStoredData() = io {
        logIn()
        sync()
        // Subscribed before logout so the logout emission cannot be missed.
        val loggedOut = async(start = CoroutineStart.UNDISPATCHED) { account.userLoggedOut().await { true } }
        account.logout()
        loggedOut.await()
        assertFalse(account.isLoggedIn())
        // The clearing may finish after logout returns, so each table is awaited until it is empty
        // instead of being read once.
        get<ProfileDao>().show().await { it == null }
        venues.index().await { it.isEmpty() }
        audits.questionGroupsIndex().await { it.isEmpty() }
    }
}
