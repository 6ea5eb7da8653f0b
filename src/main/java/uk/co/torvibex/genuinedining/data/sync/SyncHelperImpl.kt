/*
 * Runs a background sync of local data against the server: pending photos, signatures and audits
 * go up, then profile, venues, schedules and question groups come down, then a temp directory is
 * cleared. A Timer calls fullSync on start and every INTERVAL_MS; pullDownSync lets the user
 * trigger the same sync, rate-limited. syncItems and cancel share the job field under the instance
 * lock, so only one sync runs at a time and later requests are dropped until it ends. Progress is
 * published through state.
 */
package uk.co.torvibex.genuinedining.data.sync

import android.util.Log
import io.sentry.Sentry
import java.time.Instant
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepository
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepository
import uk.co.torvibex.genuinedining.data.repository.photo.PhotoRepository
import uk.co.torvibex.genuinedining.data.repository.schedule.ScheduleRepository
import uk.co.torvibex.genuinedining.data.repository.venue.VenueRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KSuspendFunction0

class SyncHelperImpl(
    //repositories
    private val accountRepository: AccountRepository,
    private val venueRepository: VenueRepository,
    private val scheduleRepository: ScheduleRepository,
    private val auditRepository: AuditRepository,
    private val photoRepository: PhotoRepository,
    //dispatchers
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
): SyncHelper {

    companion object {
        /**
         * 300000 ms is five minutes between timer-driven syncs; 20000 ms is twenty seconds between
         * user pull-downs.
         */
        private const val INTERVAL_MS: Long = 300000
        private const val PULLDOWN_DEBOUNCE: Long = 20000
        private const val SYNC_TAG: String = "SYNC"
    }

	private val scope: CoroutineScope = CoroutineScope(ioDispatcher)

    private val _state = MutableStateFlow(SyncHelper.SyncState.IDLE)
    override val state = _state.asStateFlow()
    private var lastPullDownSync: Instant? = null

	private var timer: Timer? = null
	private var job: Job? = null

    /**
     * Any earlier timer is stopped first, so calling this again does not start a second periodic
     * schedule. The first run fires at once (delay 0) on the Timer thread.
     */
    override fun initialize() {
        timer?.purge()
        timer?.cancel()
        timer = null

        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    fullSync()
                }
            }, 0, INTERVAL_MS)
        }
    }

    override fun fullSync() {
        // Uploads come before downloads, and signatures before audits, because syncAuditsUp
        // deletes each audit once it is stored.
        syncItems(
            listOf(
                ::syncPhotosUp,
                ::syncSignaturesUp,
                ::syncAuditsUp,
                ::syncProfileDown,
                ::syncVenuesDown,
                ::syncSchedulesDown,
                ::syncQuestionGroupsDown,
                ::cleanUp
            )
        )
    }

    /**
     * Runs under the same lock as cancel(). While job is non-null, a new request is ignored, not
     * queued.
     */
    @Synchronized
    private fun syncItems(methods: List<KSuspendFunction0<Unit>>) {
        if (job == null) {
            Log.i(SYNC_TAG, "Sync started")
            _state.value = SyncHelper.SyncState.SYNCING

            job = scope.launch {
                methods.forEach {
                    try {
                        it.invoke()
                    } catch (e: CancellationException) {
                        // cancel() or purge() stopped this sync: it ends here, and leaves job to
                        // any sync started since.
                        throw e
                    } catch (e: Throwable) {
                        // A failing item is logged and reported to Sentry, and the remaining items
                        // still run.
                        Log.e(SYNC_TAG, "Sync item ${it.name} failed, continuing", e)
                        Sentry.captureException(e)
                    }
                }

                // This resolves to the class's own cancel(), which sets state back to IDLE and
                // clears job so the next sync can start. The log line after it still runs because
                // it does not suspend.
                cancel()
                Log.i(SYNC_TAG, "Sync finished")
            }
        }
    }

    //Runs a full sync at most once per PULLDOWN_DEBOUNCE, otherwise reports BLOCKED.
    override fun pullDownSync() {
        // If a sync is already running, fullSync does nothing and state stays STARTING rather than
        // SYNCING.
        _state.value = SyncHelper.SyncState.STARTING
        // The comparison is strict. With a sync at t=0, a call at t=15 s gets BLOCKED and a call
        // at t=25 s runs. The timestamp is updated even if fullSync then finds a sync in progress.
        if (lastPullDownSync == null || Instant.now().isAfter(lastPullDownSync!!.plusMillis(PULLDOWN_DEBOUNCE))) {
            lastPullDownSync = Instant.now()
            fullSync()
        } else {
            _state.value = SyncHelper.SyncState.BLOCKED
        }
    }
    @Synchronized
    override fun cancel() {
        _state.value = SyncHelper.SyncState.IDLE
        job?.cancel()
        job = null
    }
    /**
     * After this, no sync runs again until initialize() is called.
     */
    override fun purge() {
        cancel()
        timer?.purge()
        timer?.cancel()
        timer = null
    }


    //tasks

    private suspend fun syncProfileDown() {
        accountRepository.storeProfile()
    }

    private suspend fun syncVenuesDown() {
        // If the index call throws, this whole item fails and no local venues are deleted.
        val indexResponse = venueRepository.networkIndex()

        indexResponse.forEach {
            try {
                venueRepository.store(it)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e(SYNC_TAG, "Failed to store venue ${it.id}", e)
                Sentry.captureException(e)
            }
        }

        // The ids come from the full index, including venues whose store failed, so their local
        // copies are kept.
        venueRepository.deleteOld(indexResponse.map { it.id })
    }

    private suspend fun syncSchedulesDown() {
        val scheduleIndexResponse = scheduleRepository.networkIndex()

        scheduleIndexResponse.forEach {
            try {
                scheduleRepository.store(it)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e(SYNC_TAG, "Failed to store schedule ${it.id}", e)
                Sentry.captureException(e)
            }
        }

        // The same rule as for venues applies: ids of schedules that failed to store still count
        // as current.
        scheduleRepository.deleteOldData(scheduleIndexResponse.map { it.id })
    }

    private suspend fun syncQuestionGroupsDown() {
        val groupsIndexResponse = auditRepository.networkQuestionGroupIndex()

        groupsIndexResponse.forEach {
            try {
                auditRepository.storeQuestionGroup(it)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e(SYNC_TAG, "Failed to store question group ${it.id}", e)
                Sentry.captureException(e)
            }
        }

        // Question groups that failed to store are likewise kept, since their ids are in the list.
        auditRepository.deleteOldQuestionGroups(groupsIndexResponse.map { it.id })
    }

    private suspend fun syncPhotosUp() {
        photoRepository.getPhotosToSync().forEach {
            try {
                photoRepository.networkStore(it)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e(SYNC_TAG, "Failed to sync photo ${it.id}", e)
                Sentry.captureException(e)
            }
        }
    }

    private suspend fun syncSignaturesUp() {
        auditRepository.getAuditsToSync().forEach {
            try {
                auditRepository.networkStoreSignature(it)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e(SYNC_TAG, "Failed to sync signature for audit ${it.audit.id}", e)
                Sentry.captureException(e)
            }
        }
    }

    private suspend fun syncAuditsUp() {
        auditRepository.getAuditsToSync().forEach {
            try {
                auditRepository.networkStore(it)
                // The audit is deleted only after its upload returns. If either call throws, it is
                // marked as failed instead.
                auditRepository.delete(it)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e(SYNC_TAG, "Failed to sync audit ${it.audit.id}", e)
                Sentry.captureException(e)

                auditRepository.markAsFailed(it.audit.id)
            }
        }
    }

    private suspend fun cleanUp() {
        // This runs last, after all photo uploads have been attempted.
        photoRepository.clearTempDirectory()
    }
}
