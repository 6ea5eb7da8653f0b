/*
 * Stores venues and reads them with related rows, ordered by name. index and show re-emit on
 * change, while search runs once.
 */
package uk.co.torvibex.genuinedining.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import uk.co.torvibex.genuinedining.data.database.model.VenueEntity
import uk.co.torvibex.genuinedining.data.database.model.VenueWithRelations

@Dao
interface VenueDao {
    @Upsert
    fun store(venue: VenueEntity)

    @Query("DELETE FROM venues WHERE id NOT IN (:ids)")
    fun deleteOld(ids: List<Long>)

    @Transaction
    @Query("SELECT * FROM venues ORDER BY venues.name")
    fun index(): Flow<List<VenueWithRelations>>

    /**
     * Matches names containing query, with LIKE ignoring ASCII case. A % or _ in query acts as a
     * wildcard, and an empty query matches every non-null name.
     */
    @Transaction
    @Query("SELECT * FROM venues WHERE venues.name LIKE '%' || :query || '%' ORDER BY venues.name")
    fun search(query: String): List<VenueWithRelations>

    @Transaction
    @Query("SELECT * FROM venues WHERE id = :id")
    fun show(id: Long): Flow<VenueWithRelations?>

    @Query("DELETE FROM venues")
    fun deleteAll()
}
