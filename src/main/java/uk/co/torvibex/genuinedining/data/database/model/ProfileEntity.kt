/*
 * Room row in the profile table that stores an id with first and last name columns, copied field
 * for field into the app Profile by asProfile.
 */
package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import uk.co.torvibex.genuinedining.data.app.model.Profile

@Entity(tableName = "profile")
data class ProfileEntity(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "first_name") val firstName: String,
    @ColumnInfo(name = "last_name") val lastName: String,
) {
    fun asProfile() = Profile(id = id, firstName = firstName, lastName = lastName)
}
