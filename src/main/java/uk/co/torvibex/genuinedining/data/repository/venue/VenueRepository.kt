/*
 * Declares the venue data operations: observable local reads as flows, a blocking text search, a
 * suspending network fetch, and local writes and pruning by id.
 */
package uk.co.torvibex.genuinedining.data.repository.venue

import kotlinx.coroutines.flow.Flow
import uk.co.torvibex.genuinedining.data.app.model.Venue
import uk.co.torvibex.genuinedining.data.app.model.VenueIndex
import uk.co.torvibex.genuinedining.data.network.model.response.NetworkVenue

interface VenueRepository {

    fun index(): Flow<List<VenueIndex>>
    fun show(venueId: Long): Flow<Venue>
    fun search(query: String): List<VenueIndex>
    /**
     * Suspends, and is the only operation that reaches the network.
     */
    suspend fun networkIndex(): List<NetworkVenue>
    fun store(venue: NetworkVenue)
    fun deleteOld(ids: List<Long>)

}
