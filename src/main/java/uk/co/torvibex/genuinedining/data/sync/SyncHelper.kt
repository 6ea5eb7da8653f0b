/*
 * Declares a sync contract: commands to start, cancel or purge syncing, plus an observable
 * StateFlow phase.
 */
package uk.co.torvibex.genuinedining.data.sync

import kotlinx.coroutines.flow.StateFlow

interface SyncHelper {
  val state: StateFlow<SyncState>
  fun initialize()
  fun fullSync()
  fun pullDownSync()
  fun cancel()
  fun purge()

  enum class SyncState {
    IDLE,
    STARTING,
    BLOCKED,
    SYNCING,
  }
}
