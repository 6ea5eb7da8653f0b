/*
 * Registers one Room database named "db" on the application context and exposes each of its DAOs
 * as its own singleton, so every injected DAO comes from the same database instance.
 */
package uk.co.torvibex.genuinedining.di.data.database

import androidx.room.Room

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

import uk.co.torvibex.genuinedining.data.database.AppDatabase
import uk.co.torvibex.genuinedining.data.database.dao.AuditDao
import uk.co.torvibex.genuinedining.data.database.dao.PhotoDao
import uk.co.torvibex.genuinedining.data.database.dao.ProfileDao
import uk.co.torvibex.genuinedining.data.database.dao.ScheduleDao
import uk.co.torvibex.genuinedining.data.database.dao.VenueDao

val databaseModules =
  module {
    single<AppDatabase> {
      Room.databaseBuilder(
        androidApplication(),
        AppDatabase::class.java,
        "db",
      )
        .build()
    }

    // Each DAO definition resolves AppDatabase first, so asking for any DAO builds the database on
    // first use.
    single<ProfileDao> { get<AppDatabase>().profileDao() }
    single<VenueDao> { get<AppDatabase>().venueDao() }
    single<AuditDao> { get<AppDatabase>().auditDao() }
    single<PhotoDao> { get<AppDatabase>().photoDao() }
    single<ScheduleDao> { get<AppDatabase>().scheduleDao() }
  }
