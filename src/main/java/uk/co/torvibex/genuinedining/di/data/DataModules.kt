/*
 * Gathers the network, storage, database, repository and sync Koin modules into one list so they
 * can be loaded together at startup.
 */
package uk.co.torvibex.genuinedining.di.data

import uk.co.torvibex.genuinedining.di.data.database.databaseModules
import uk.co.torvibex.genuinedining.di.data.network.networkModules
import uk.co.torvibex.genuinedining.di.data.repository.repositoryModules
import uk.co.torvibex.genuinedining.di.data.storage.storageModules
import uk.co.torvibex.genuinedining.di.data.sync.syncModules

val dataModules = listOf(
  networkModules,
  storageModules,
  databaseModules,
  repositoryModules,
  syncModules,
)
