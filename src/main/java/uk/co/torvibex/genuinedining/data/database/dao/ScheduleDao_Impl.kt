/*
 * Room's implementation of ScheduleDao over the schedules table. store upserts one ScheduleEntity,
 * and bindSchedule fills both its INSERT and its UPDATE statement. deleteOld removes each schedule
 * whose id is not in the given list, building the IN clause with one placeholder per id. Both run
 * as blocking write transactions.
 */
package uk.co.torvibex.genuinedining.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import uk.co.torvibex.genuinedining.data.database.model.ScheduleEntity

public class ScheduleDao_Impl(
  __db: RoomDatabase,
) : ScheduleDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfScheduleEntity: EntityUpsertAdapter<ScheduleEntity>
  init {
    this.__db = __db
    // The insert runs first; when the id already exists, the update adapter rewrites that row
    // instead.
    this.__upsertAdapterOfScheduleEntity = EntityUpsertAdapter<ScheduleEntity>(object : EntityInsertAdapter<ScheduleEntity>() {
      protected override fun createQuery(): String = "INSERT INTO `schedules` (`id`,`venueId`,`isOverdue`,`date`,`completedAt`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ScheduleEntity) {
        bindSchedule(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<ScheduleEntity>() {
      protected override fun createQuery(): String = "UPDATE `schedules` SET `id` = ?,`venueId` = ?,`isOverdue` = ?,`date` = ?,`completedAt` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ScheduleEntity) {
        bindSchedule(statement, entity)
        // bindSchedule fills placeholders 1 to 5; the sixth is the WHERE id, so an existing row is
        // matched by the entity's own id.
        statement.bindLong(6, entity.id)
      }
    })
  }

  /**
   * Binds the five columns in table order; isOverdue is stored as 1 or 0.
   */
  private fun bindSchedule(statement: SQLiteStatement, entity: ScheduleEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.venueId)
    statement.bindLong(3, if (entity.isOverdue) 1L else 0L)
    statement.bindText(4, entity.date)
    val _tmpCompletedAt: String? = entity.completedAt
    // A null completedAt is bound as SQL NULL, not as text.
    if (_tmpCompletedAt == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpCompletedAt)
    }
  }

  public override fun store(schedule: ScheduleEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfScheduleEntity.upsert(_connection, schedule)
  }

  /**
   * With an empty list the clause becomes NOT IN (), which SQLite treats as true for every row, so
   * every schedule is deleted.
   */
  public override fun deleteOld(ids: List<Long>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM schedules WHERE id NOT IN (")
    // Adds one comma-separated ? per id; for ids [4, 7] the SQL reads NOT IN (?,?).
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite numbers parameters from 1, so ids are bound in list order to placeholders 1 to n.
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // A single step runs the DELETE; it yields no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
