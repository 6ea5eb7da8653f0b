/*
 * Maps database rows to app models for reads and network venues to entities for writes. VenueDao
 * supplies reads as flows, while networkIndex fetches from VenueApi and store persists a venue
 * with its latest audit via AuditDao.
 */
package uk.co.torvibex.genuinedining.data.repository.venue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import uk.co.torvibex.bootstrap.data.network.models.handleServerError
import uk.co.torvibex.genuinedining.data.app.model.Venue
import uk.co.torvibex.genuinedining.data.app.model.VenueIndex
import uk.co.torvibex.genuinedining.data.database.dao.AuditDao
import uk.co.torvibex.genuinedining.data.database.dao.VenueDao
import uk.co.torvibex.genuinedining.data.network.model.response.NetworkVenue
import uk.co.torvibex.genuinedining.data.network.request.VenueApi

class VenueRepositoryImpl constructor(
    private val venueApi: VenueApi,
    private val venueDao: VenueDao,
    private val auditDao: AuditDao
) : VenueRepository {

    override fun index(): Flow<List<VenueIndex>> {
        // Deduplication runs on raw rows before mapping, so an identical re-emitted result creates
        // no new list.
        return venueDao.index().distinctUntilChanged().map { venues ->
            venues.map { it.asVenueIndex() }
        }
    }

    override fun show(venueId: Long): Flow<Venue> {
        // Null emissions while no row matches venueId are dropped, so the flow stays silent rather
        // than failing.
        return venueDao.show(venueId).filterNotNull().distinctUntilChanged().map { it.asVenue() }
    }

    override fun search(query: String): List<VenueIndex> {
        return venueDao.search(query).map { it.asVenueIndex() }
    }

    override suspend fun networkIndex(): List<NetworkVenue> {
        venueApi.index().run {
            if (isSuccessful) {
                // A successful response with a null body falls through to the throw, like an error
                // response.
                body()?.let { return it }
            }
            throw handleServerError(errorBody())
        }
    }

    override fun store(venue: NetworkVenue) {
        venueDao.store(venue.asEntity())
        auditDao.run {
            // Skipped entirely when the venue has no last audit; otherwise stale audits go first,
            // then old comments before the new ones are stored.
            venue.lastAudit?.run {
                deleteOldLastAudit(venue.id, id)
                storeLastAudit(asEntity())
                deleteLastAuditComments(id)
                comments.forEach { storeLastAuditComment(it.asEntity()) }
            }
        }
    }

    override fun deleteOld(ids: List<Long>) {
        venueDao.deleteOld(ids)
    }

}
