/*
 * Implements PhotoDao on a RoomDatabase with directly bound SQLite statements. Each method runs
 * inside performBlocking, which blocks the caller until the work finishes. Its second and third
 * arguments mark the work read-only and transactional, so the query reads without a transaction
 * while each of the three writes runs in one. Every prepared statement is closed in a finally
 * block, so a failing bind, step or read still releases it. Inserts go through one adapter built
 * in init.
 */
package uk.co.torvibex.genuinedining.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import uk.co.torvibex.genuinedining.data.database.model.PhotoEntity

@Suppress("ANNOTATION_TARGETS_NON_EXISTENT_ACCESSOR", "CAST_NEVER_SUCCEEDS",
    "LocalVariableName", "REDUNDANT_PROJECTION", "REMOVAL_OF_CLASS_MODIFIER", 
    "RemoveExplicitTypeArguments", "SENSELESS_COMPARISON", "UNCHECKED_CAST", 
    "UNNECESSARY_NOT_NULL_ASSERTION", "UNNECESSARY_SAFE_CALL", "USELESS_CAST", 
    "USELESS_IS_CHECK", "BUILDER_INFERENCE_STUB_RECEIVER", "WRONG_PRIMITIVE_OPERAND_TYPE")
internal class PhotoDao_Impl(
  __db: RoomDatabase,
) : PhotoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPhotoEntity: EntityInsertAdapter<PhotoEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPhotoEntity = object : EntityInsertAdapter<PhotoEntity>() {
      // OR ABORT makes an insert that breaks a constraint, such as a repeated key, fail and throw
      // instead of replacing the row. nullif(?, 0) turns an id of 0 into NULL, leaving SQLite to
      // assign one for a rowid key.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `photos` (`id`,`auditId`,`localUri`,`remotePath`) VALUES (nullif(?, 0),?,?,?)"

      // Binds in the query's column order starting at position 1. remotePath is the only nullable
      // value, so null is bound as SQL NULL rather than text.
      protected override fun bind(statement: SQLiteStatement, entity: PhotoEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.auditId)
        statement.bindText(3, entity.localUri)
        val _tmpRemotePath: String? = entity.remotePath
        if (_tmpRemotePath == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRemotePath)
        }
      }
    }
  }

  public override fun storePhoto(photoEntity: PhotoEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPhotoEntity.insert(_connection, photoEntity)
  }

  public override fun getPhotosToSync(): List<PhotoEntity> {
    val _sql: String = "SELECT * FROM photos WHERE remotePath IS NULL"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name, so the order of SELECT * does not matter, and a missing
        // column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAuditId: Int = getColumnIndexOrThrow(_stmt, "auditId")
        val _columnIndexOfLocalUri: Int = getColumnIndexOrThrow(_stmt, "localUri")
        val _columnIndexOfRemotePath: Int = getColumnIndexOrThrow(_stmt, "remotePath")
        val _result: MutableList<PhotoEntity> = mutableListOf()
        // Each step() advances one row and returns false after the last, so no pending photos
        // yields an empty list.
        while (_stmt.step()) {
          val _item: PhotoEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAuditId: Long
          _tmpAuditId = _stmt.getLong(_columnIndexOfAuditId)
          val _tmpLocalUri: String
          _tmpLocalUri = _stmt.getText(_columnIndexOfLocalUri)
          val _tmpRemotePath: String?
          if (_stmt.isNull(_columnIndexOfRemotePath)) {
            _tmpRemotePath = null
          } else {
            _tmpRemotePath = _stmt.getText(_columnIndexOfRemotePath)
          }
          _item = PhotoEntity(_tmpId,_tmpAuditId,_tmpLocalUri,_tmpRemotePath)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds remotePath to position 1 and photoId to position 2, matching the placeholder order. An
   * unknown id updates no row and raises no error.
   */
  public override fun markAsSynced(photoId: Long, remotePath: String) {
    val _sql: String = "UPDATE photos SET remotePath = ? WHERE id = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, remotePath)
        _argIndex = 2
        _stmt.bindLong(_argIndex, photoId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deleting an absent id changes no rows and does not fail.
   */
  public override fun deletePhoto(photoId: Long) {
    val _sql: String = "DELETE FROM photos WHERE id = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, photoId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * PhotoEntity's columns are all Long or String, so no type converters are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
