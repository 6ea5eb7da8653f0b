/*
 * Room's implementation of ProfileDao over the profile table. store upserts one ProfileEntity and
 * deleteAll empties the table; both run through performBlocking as write transactions. show
 * returns a Flow that runs the query again on each change to profile and maps the first row
 * stepped to a ProfileEntity, or to null.
 */
package uk.co.torvibex.genuinedining.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import uk.co.torvibex.genuinedining.data.database.model.ProfileEntity

public class ProfileDao_Impl(
  __db: RoomDatabase,
) : ProfileDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfProfileEntity: EntityUpsertAdapter<ProfileEntity>
  init {
    this.__db = __db
    // The upsert adapter tries the INSERT first and falls back to the UPDATE keyed by id when the
    // row exists, so storing a profile with an existing id replaces its names.
    this.__upsertAdapterOfProfileEntity = EntityUpsertAdapter<ProfileEntity>(object : EntityInsertAdapter<ProfileEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `profile` (`id`,`firstName`,`lastName`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProfileEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.firstName)
        statement.bindText(3, entity.lastName)
      }
    }, object : EntityDeleteOrUpdateAdapter<ProfileEntity>() {
      protected override fun createQuery(): String = "UPDATE `profile` SET `id` = ?,`firstName` = ?,`lastName` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProfileEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.firstName)
        statement.bindText(3, entity.lastName)
        // The fourth placeholder is the WHERE id, so the row is matched by the entity's own id.
        statement.bindLong(4, entity.id)
      }
    })
  }

  /**
   * The arguments false and true ask for a write connection inside a transaction.
   */
  public override fun store(profile: ProfileEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfProfileEntity.upsert(_connection, profile)
  }

  public override fun deleteAll() {
    // No WHERE clause, so every profile row is removed.
    val _sql: String = "DELETE FROM profile"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Re-runs whenever the profile table changes. Only the first row stepped is emitted, and an
   * empty table emits null.
   */
  public override fun show(): Flow<ProfileEntity?> {
    val _sql: String = "SELECT * FROM profile"
    // The table array tells Room which table's invalidations run the query again.
    return createFlow<ProfileEntity?>(__db, false, arrayOf<String>("profile")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name on each run, so SELECT * works whatever the column order;
        // a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
        val _result: ProfileEntity?
        if (_stmt.step()) {
          _result = ProfileEntity(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfFirstName), _stmt.getText(_columnIndexOfLastName))
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed even when reading the row throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns no converters, since every column binds as a Long or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
