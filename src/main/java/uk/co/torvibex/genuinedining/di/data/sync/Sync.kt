/*
 * Registers with Koin one shared SyncHelper, built from five repositories that Koin resolves by
 * type. Each repository must be declared in a module loaded alongside this one, or creating the
 * helper fails at resolution.
 */
package uk.co.torvibex.genuinedining.di.data.sync

import org.koin.dsl.module
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepository
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepository
import uk.co.torvibex.genuinedining.data.repository.photo.PhotoRepository
import uk.co.torvibex.genuinedining.data.repository.schedule.ScheduleRepository
import uk.co.torvibex.genuinedining.data.repository.venue.VenueRepository
import uk.co.torvibex.genuinedining.data.sync.SyncHelper
import uk.co.torvibex.genuinedining.data.sync.SyncHelperImpl

val syncModules = module {
    single<SyncHelper> {
        // Built once on first request, after which every consumer shares this instance and the
        // repositories it holds.
        SyncHelperImpl(
            accountRepository = get<AccountRepository>(),
            venueRepository = get<VenueRepository>(),
            scheduleRepository = get<ScheduleRepository>(),
            auditRepository = get<AuditRepository>(),
            photoRepository = get<PhotoRepository>()
        )
    }
}
