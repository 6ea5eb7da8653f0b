/*
 * A stored venue row, whose id other tables' venueId columns point to.
 */
package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "venues")
data class VenueEntity(
    @PrimaryKey val id: Long,
    val name: String,
)
