/*
 * Stores network-shaped models through the repositories from dataModules and reads back the mapped
 * app models, with no server involved. grill and kitchen are the inputs, and clean and cold are
 * the questions expected after mapping. The second test walks one audit through answers,
 * completion, a failed sync and deletion. Each test installs KeyStoreStandIn before Koin starts,
 * and closes the database before stopping Koin.
 */
package uk.co.torvibex.genuinedining.data

import android.app.Application
import android.location.Location
import android.net.Uri
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.KeyStoreStandIn
import uk.co.torvibex.genuinedining.data.app.model.Answer
import uk.co.torvibex.genuinedining.data.app.model.Comment
import uk.co.torvibex.genuinedining.data.app.model.CommentType
import uk.co.torvibex.genuinedining.data.app.model.Question
import uk.co.torvibex.genuinedining.data.app.model.QuestionGroup
import uk.co.torvibex.genuinedining.data.app.model.Schedule
import uk.co.torvibex.genuinedining.data.app.model.Venue
import uk.co.torvibex.genuinedining.data.database.AppDatabase
import uk.co.torvibex.genuinedining.data.database.model.CommentEntity
import uk.co.torvibex.genuinedining.data.database.model.PhotoEntity
import uk.co.torvibex.genuinedining.data.network.model.request.StoreAuditRequest
import uk.co.torvibex.genuinedining.data.network.model.response.NetworkQuestionGroup
import uk.co.torvibex.genuinedining.data.network.model.response.NetworkSchedule
import uk.co.torvibex.genuinedining.data.network.model.response.NetworkVenue
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepository
import uk.co.torvibex.genuinedining.data.repository.photo.PhotoRepository
import uk.co.torvibex.genuinedining.data.repository.schedule.ScheduleRepository
import uk.co.torvibex.genuinedining.data.repository.venue.VenueRepository
import uk.co.torvibex.genuinedining.di.data.dataModules

/** The Room database, DAOs and repositories as the app's dataModules join them (no network). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest : KoinComponent {

    /**
     * Venue 1 with last audit 10, scored 87, carrying one "good" and one "bad" comment that map to
     * CommentType.
     */
    private val grill = NetworkVenue(
        1, "Zebra Grill",
        NetworkVenue.LastAudit(
            10, 1, "2024-03-01T12:00:00Z", 87,
            listOf(
                NetworkVenue.LastAudit.Comment(10, "good", "Clean kitchen"),
                NetworkVenue.LastAudit.Comment(10, "bad", "Slow service"),
            ),
        ),
    )
    /**
     * Group 3 with two questions, given in the same order as clean and cold below.
     */
    private val kitchen = NetworkQuestionGroup(
        3, "Kitchen",
        listOf(
            NetworkQuestionGroup.Question(31, 3, "Surfaces", "Is it clean?", 5, false, true),
            NetworkQuestionGroup.Question(32, 3, "Fridges", "Cold enough?", 3, true, false),
        ),
    )
    /**
     * The mapped forms of questions 31 and 32: the group id is gone, and the two flags become
     * optional and optionalTextField.
     */
    private val clean = Question(31, "Surfaces", "Is it clean?", 5, optional = false, optionalTextField = true)
    private val cold = Question(32, "Fridges", "Cold enough?", 3, optional = true, optionalTextField = false)

    @Before
    fun setUp() {
        KeyStoreStandIn.install()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(dataModules)
        }
    }

    @After
    fun tearDown() {
        get<AppDatabase>().close()
        stopKoin()
    }

    // Room refuses blocking queries on the main thread, which is the test's thread.
    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun storedVenuesScheduleAndQuestionsReadBackMapped() = io {
        val venues = get<VenueRepository>()
        // Stored twice, as every sync does: the comments (new rows, id 0) are replaced, not doubled.
        venues.store(grill)
        venues.store(grill)
        // A second venue with no last audit.
        venues.store(NetworkVenue(2, "Alpha Diner", null))
        // Schedule 5 for venue 1, due 2099-04-01, far enough ahead that it is not overdue.
        get<ScheduleRepository>().store(NetworkSchedule(5, 1, false, "2099-04-01", null))
        get<AuditRepository>().storeQuestionGroup(kitchen)

        val index = venues.index().first()
        // Sorted by name, so Alpha Diner is at index 0 and Zebra Grill at index 1.
        assertEquals(listOf("Alpha Diner", "Zebra Grill"), index.map { it.name })
        val scheduled = index[1]
        val due = Instant.parse("2099-04-01T00:00:00Z")
        // The date string 2099-04-01 is read as midnight UTC, and nextAuditDate takes its value.
        assertEquals(Schedule(5, due, null, hasAudit = false), scheduled.schedule)
        assertEquals(due, scheduled.nextAuditDate.toInstant())
        assertFalse(scheduled.isOverdue)
        // lastScore is the last audit's score, 87.
        assertEquals(87, scheduled.lastScore)
        // With no schedule, the venue is not overdue.
        assertNull(index[0].schedule)
        assertFalse(index[0].isOverdue)

        val venue = venues.show(1).first()
        // The comments are taken from the result itself, so this checks the other fields; the next
        // assertion checks the comments.
        assertEquals(
            Venue(1, "Zebra Grill", Venue.LastAudit(Instant.parse("2024-03-01T12:00:00Z"), 87, venue.lastAudit!!.comments), false),
            venue,
        )
        assertEquals(
            listOf(CommentType.GOOD to "Clean kitchen", CommentType.BAD to "Slow service"),
            venue.lastAudit!!.comments.map { it.type to it.comment },
        )

        // Matching ignores case and matches part of the name: "grill" finds Zebra Grill, and "a"
        // finds both venues, in name order.
        assertEquals(listOf("Zebra Grill"), venues.search("grill").map { it.name })
        assertEquals(listOf("Alpha Diner", "Zebra Grill"), venues.search("a").map { it.name })

        assertEquals(
            listOf(QuestionGroup(3, "Kitchen", listOf(clean, cold))),
            get<AuditRepository>().questionGroupsIndex().first(),
        )
    }

    @Test
    fun auditIsAnsweredCompletedSyncedFailedAndDeleted() = io {
        val audits = get<AuditRepository>()
        get<VenueRepository>().store(NetworkVenue(1, "Zebra Grill", null))
        audits.storeQuestionGroup(kitchen)

        // A new audit for venue 1 with no schedule.
        audits.store(1, null)
        assertTrue(audits.hasInProgress(1))
        val id = audits.showForVenue(1).first()!!.id
        audits.updateScore(id, 31, 2)
        // Scoring question 31 a second time replaces 2 with 4 instead of adding a second answer.
        audits.updateScore(id, 31, 4)
        audits.updateText(id, 31, "Spotless")
        audits.updateScore(id, 32, 1)
        audits.storeComment(CommentEntity(0, id, "good", "Friendly staff"))
        audits.storeComment(CommentEntity(0, id, "bad", "Cold soup"))
        get<PhotoRepository>().store(PhotoEntity(0, id, "file:///audit_photos/p1.jpg", null))

        val audit = audits.show(id).first()!!
        // Answers follow the question order; question 32 was given no text, so its text is null.
        assertEquals(listOf(Answer(clean, 4, "Spotless"), Answer(cold, 1, null)), audit.answers)
        // The comments get ids 1 and 2 in the order they were inserted.
        assertEquals(
            listOf(Comment(1, CommentType.GOOD, "Friendly staff"), Comment(2, CommentType.BAD, "Cold soup")),
            audit.comments,
        )
        assertEquals(listOf(Uri.parse("file:///audit_photos/p1.jpg")), audit.photos.map { it.localUri })
        // Nothing is queued for sync until the audit is completed.
        assertTrue(audits.getAuditsToSync().isEmpty())

        val location = Location("test").apply { latitude = 51.5; longitude = -0.1 }
        audits.complete(id, location, Uri.parse("file:///audit_photos/signature.png"))
        // Completing ends the in-progress state: hasInProgress, showForVenue and the venue's flag
        // all change.
        assertFalse(audits.hasInProgress(1))
        assertNull(audits.showForVenue(1).first())
        assertFalse(get<VenueRepository>().show(1).first().hasAuditInProgress)

        // The request keeps the scores in question order, splits the comments by type into right
        // and bad lists, and writes the coordinates as strings.
        val request = audits.getAuditsToSync().single().asStoreAuditRequest()
        assertEquals(listOf(StoreAuditRequest.Score(31, 4, "Spotless"), StoreAuditRequest.Score(32, 1, null)), request.scores)
        assertEquals(listOf("Friendly staff") to listOf("Cold soup"), request.thingsDoneRight to request.thingsDoneBad)
        assertEquals("51.5" to "-0.1", request.latitude to request.longitude)

        // A failed upload stays queued for the next sync, flagged as failed.
        audits.markAsFailed(id)
        val failed = audits.getAuditsToSync().single()
        assertTrue(failed.audit.hasFailedSync)
        // The failed flag also shows on the venue in the index.
        assertTrue(get<VenueRepository>().index().first().single().hasFailedSync)

        // delete removes the audit from both the sync queue and show.
        audits.delete(failed)
        assertTrue(audits.getAuditsToSync().isEmpty())
        assertNull(audits.show(id).first())
    }
}
