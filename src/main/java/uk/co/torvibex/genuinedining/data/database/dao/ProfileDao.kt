/*
 * Keeps profile rows: store upserts, deleteAll clears the table, and show emits the first row or
 * null, re-emitting on change.
 */
package uk.co.torvibex.genuinedining.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import uk.co.torvibex.genuinedining.data.database.model.ProfileEntity

@Dao
interface ProfileDao {
    @Upsert
    fun store(profile: ProfileEntity)

    @Query("DELETE FROM profile")
    fun deleteAll()

    @Query("SELECT * FROM profile")
    fun show(): Flow<ProfileEntity?>
}
