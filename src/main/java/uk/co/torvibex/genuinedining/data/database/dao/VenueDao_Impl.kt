/*
 * Implements VenueDao on Room's SQLite connection API. Venues are upserted, listed, looked up by
 * id, searched by name and deleted, and every read returns VenueWithRelations objects: the venue,
 * its last audit with comments, its audits (each with venue, answers and questions, comments and
 * photos) and its schedule with a linked audit. Each read steps its venue rows once to collect ids
 * into LongSparseArray maps, resets the statement, passes the maps to private fetch methods that
 * fill them from child tables, then steps the rows again to assemble results. The fetch methods
 * nest in the same pattern, one IN query per batch of at most 999 keys. index and show are Flows
 * that re-query when any of their nine tables changes, while the other methods block the calling
 * thread.
 */
package uk.co.torvibex.genuinedining.data.database.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import uk.co.torvibex.genuinedining.data.database.model.AnswerEntity
import uk.co.torvibex.genuinedining.data.database.model.AnswerWithRelations
import uk.co.torvibex.genuinedining.data.database.model.AuditEntity
import uk.co.torvibex.genuinedining.data.database.model.AuditWithRelations
import uk.co.torvibex.genuinedining.data.database.model.CommentEntity
import uk.co.torvibex.genuinedining.data.database.model.LastAuditCommentEntity
import uk.co.torvibex.genuinedining.data.database.model.LastAuditEntity
import uk.co.torvibex.genuinedining.data.database.model.LastAuditWithComments
import uk.co.torvibex.genuinedining.data.database.model.PhotoEntity
import uk.co.torvibex.genuinedining.data.database.model.QuestionEntity
import uk.co.torvibex.genuinedining.data.database.model.ScheduleEntity
import uk.co.torvibex.genuinedining.data.database.model.ScheduleWithAudit
import uk.co.torvibex.genuinedining.data.database.model.VenueEntity
import uk.co.torvibex.genuinedining.data.database.model.VenueWithRelations

/**
 * Holds the database it was constructed with and one upsert adapter for venue rows. Every query
 * prepares its own SQLiteStatement inside a block that receives a connection, and closes it in a
 * finally clause. No statement or key map lives longer than one call, so methods share no mutable
 * state beyond the two fields.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:filename", "UNCHECKED_CAST")
public class VenueDao_Impl(
  __db: RoomDatabase,
) : VenueDao {
  /**
   * Source of connections for every performBlocking and createFlow call in this class; assigned
   * once in init and never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Used only by store. It pairs an INSERT adapter with an UPDATE adapter keyed on id, so a single
   * call either adds a venue or overwrites an existing one.
   */
  private val __upsertAdapterOfVenueEntity: EntityUpsertAdapter<VenueEntity>
  /**
   * Both fields are assigned here from the constructor argument. The adapter objects only build
   * SQL text and bind values; they do not touch the database until upsert is called with a
   * connection.
   */
  init {
    this.__db = __db
    // EntityUpsertAdapter runs the insert first and falls back to the update adapter with the same
    // entity when the insert hits a unique-key conflict. Storing venue 7 named "A" and then venue
    // 7 named "B" leaves one row, id 7 with name "B".
    this.__upsertAdapterOfVenueEntity = EntityUpsertAdapter<VenueEntity>(object : EntityInsertAdapter<VenueEntity>() {
      // Parameters are positional: 1 is id and 2 is name, matching bind below. Reordering the
      // column list without changing bind would write the name into id and the reverse.
      protected override fun createQuery(): String = "INSERT INTO `venues` (`id`,`name`) VALUES (?,?)"

      // Binds the entity's values in column order. name is bound with bindText, so a VenueEntity
      // needs a non-null name here.
      protected override fun bind(statement: SQLiteStatement, entity: VenueEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
      }
    }, object : EntityDeleteOrUpdateAdapter<VenueEntity>() {
      // The id is both set and matched, so the statement takes three parameters while the table
      // has two columns. Because both id bindings come from the same entity, the update never
      // moves a row to a different id.
      protected override fun createQuery(): String = "UPDATE `venues` SET `id` = ?,`name` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: VenueEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        // Third parameter fills the WHERE clause. For venue id 7 the statement updates the row
        // whose id is 7, setting id back to 7 and name to the new text.
        statement.bindLong(3, entity.id)
      }
    })
  }

  /**
   * Runs the upsert with read-only false and in-transaction true, and blocks the calling thread
   * until the transaction ends. A failure inside the block propagates to the caller.
   */
  public override fun store(venue: VenueEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __upsertAdapterOfVenueEntity.upsert(_connection, venue)
  }

  /**
   * Emits the whole venue list sorted by name, with every relation filled, and emits again
   * whenever one of the listed tables is written. The nested fetches read all nine of those
   * tables, so dropping one from the array would let the list go stale after writes to that table
   * only.
   */
  public override fun index(): Flow<List<VenueWithRelations>> {
    val _sql: String = "SELECT * FROM venues ORDER BY name"
    // The true argument runs each query pass in a transaction, so the venue rows and all the child
    // fetches see one consistent database state even if writes happen between emissions.
    return createFlow<List<VenueWithRelations>>(__db, true, arrayOf<String>("last_audit_comments","last_audits","venues","questions","answers","comments","photos","audits","schedules")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // getColumnIndexOrThrow throws if SELECT * does not yield the named column. A renamed
        // column therefore fails at this point instead of reading the wrong position.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        // Three maps keyed by venue id. One holds the last audit (one or none), one the audit
        // list, one the schedule (one or none). The first pass seeds their keys, and the fetch
        // methods fill their values.
        val _map: LongSparseArray<LastAuditWithComments?> = LongSparseArray<LastAuditWithComments?>()
        val _map_1: LongSparseArray<MutableList<AuditWithRelations>?> = LongSparseArray<MutableList<AuditWithRelations>?>()
        val _map_2: LongSparseArray<ScheduleWithAudit?> = LongSparseArray<ScheduleWithAudit?>()
        // First pass reads only ids. The single-valued maps get a null placeholder so the fetchers
        // know which venue ids to query. The list map gets an empty list for each id, so a venue
        // with no audits later finds an empty list rather than a missing entry.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          _map.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          // Keeps the first list if an id is seen twice, so a repeated id never replaces a list
          // that is already registered.
          if (!_map_1.containsKey(_tmpKey_1)) {
            _map_1.put(_tmpKey_1, mutableListOf<AuditWithRelations>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
          _map_2.put(_tmpKey_2, null)
        }
        // reset rewinds the prepared statement so the same query can be stepped again after the
        // child queries have run on the same connection. Without it the second loop would find no
        // rows.
        _stmt.reset()
        // These calls replace placeholders and append to lists in place. They must finish before
        // the second pass, which only reads the maps and never queries.
        __fetchRelationshiplastAuditsAsukCoTorvibexGenuinediningDataDatabaseModelLastAuditWithComments(_connection, _map)
        __fetchRelationshipauditsAsukCoTorvibexGenuinediningDataDatabaseModelAuditWithRelations(_connection, _map_1)
        __fetchRelationshipschedulesAsukCoTorvibexGenuinediningDataDatabaseModelScheduleWithAudit(_connection, _map_2)
        val _result: MutableList<VenueWithRelations> = mutableListOf<VenueWithRelations>()
        // Second pass over the same rows in the same name order. Each venue is paired with
        // whatever the fetchers stored under its id.
        while (_stmt.step()) {
          val _item: VenueWithRelations
          val _tmpEntity: VenueEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _tmpEntity = VenueEntity(_tmpId,_tmpName)
          // A venue with no last_audits row keeps its null placeholder, so its lastAudit is null.
          // This is not treated as an error.
          val _tmpLastAudit: LastAuditWithComments?
          _tmpLastAudit = _map.get(_stmt.getLong(_columnIndexOfId))
          val _tmpAudits: MutableList<AuditWithRelations>?
          _tmpAudits = _map_1.get(_stmt.getLong(_columnIndexOfId))
          // Every id read here was seeded with a list in the first pass, so this check only throws
          // IllegalStateException if the second pass met an id the first pass did not.
          if (_tmpAudits == null) {
            error("Required value was null.")
          }
          // Like lastAudit, a venue with no schedules row gets null here.
          val _tmpSchedule: ScheduleWithAudit?
          _tmpSchedule = _map_2.get(_stmt.getLong(_columnIndexOfId))
          _item = VenueWithRelations(_tmpEntity,_tmpLastAudit,_tmpAudits,_tmpSchedule)
          _result.add(_item)
        }
        // An empty venues table yields an empty list, not null and not an error.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits null when no venue has this id. That includes the case where the row is deleted while
   * the Flow is being collected.
   */
  public override fun show(id: Long): Flow<VenueWithRelations?> {
    // Uses the same two-pass assembly as index, but with a bound id. Only the first row stepped is
    // turned into a result.
    val _sql: String = "SELECT * FROM venues WHERE id = ?"
    return createFlow<VenueWithRelations?>(__db, true, arrayOf<String>("last_audit_comments","last_audits","venues","questions","answers","comments","photos","audits","schedules")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        // The id fills the single placeholder. The binding survives reset, so both passes run the
        // query for the same id.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _map: LongSparseArray<LastAuditWithComments?> = LongSparseArray<LastAuditWithComments?>()
        val _map_1: LongSparseArray<MutableList<AuditWithRelations>?> = LongSparseArray<MutableList<AuditWithRelations>?>()
        val _map_2: LongSparseArray<ScheduleWithAudit?> = LongSparseArray<ScheduleWithAudit?>()
        // The first pass sees zero or one row here. With zero rows the maps stay empty, and each
        // fetch method returns at once without querying.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          _map.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_map_1.containsKey(_tmpKey_1)) {
            _map_1.put(_tmpKey_1, mutableListOf<AuditWithRelations>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
          _map_2.put(_tmpKey_2, null)
        }
        _stmt.reset()
        __fetchRelationshiplastAuditsAsukCoTorvibexGenuinediningDataDatabaseModelLastAuditWithComments(_connection, _map)
        __fetchRelationshipauditsAsukCoTorvibexGenuinediningDataDatabaseModelAuditWithRelations(_connection, _map_1)
        __fetchRelationshipschedulesAsukCoTorvibexGenuinediningDataDatabaseModelScheduleWithAudit(_connection, _map_2)
        val _result: VenueWithRelations?
        if (_stmt.step()) {
          val _tmpEntity: VenueEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _tmpEntity = VenueEntity(_tmpId,_tmpName)
          val _tmpLastAudit: LastAuditWithComments?
          _tmpLastAudit = _map.get(_stmt.getLong(_columnIndexOfId))
          val _tmpAudits: MutableList<AuditWithRelations>?
          _tmpAudits = _map_1.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpAudits == null) {
            error("Required value was null.")
          }
          val _tmpSchedule: ScheduleWithAudit?
          _tmpSchedule = _map_2.get(_stmt.getLong(_columnIndexOfId))
          _result = VenueWithRelations(_tmpEntity,_tmpLastAudit,_tmpAudits,_tmpSchedule)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Blocking read that returns venues whose name contains the query anywhere, sorted by name, with
   * the same relations as index. It does not observe later changes.
   */
  public override fun search(query: String): List<VenueWithRelations> {
    // The bound text is joined between two % signs inside SQL, so "cafe" becomes the pattern
    // %cafe% and matches "The Cafe Royal". SQLite's LIKE ignores ASCII case by default. Any % or _
    // typed in the query acts as a wildcard. An empty query gives %%, which matches every non-null
    // name.
    val _sql: String = "SELECT * FROM venues WHERE name LIKE '%' || ? || '%' ORDER BY name"
    // Passes read-only true and in-transaction true, so the venue pass and the nested fetches read
    // one snapshot. The caller's thread waits for the result.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The query is bound once. reset keeps the binding, so both passes filter on the same
        // text.
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _map: LongSparseArray<LastAuditWithComments?> = LongSparseArray<LastAuditWithComments?>()
        val _map_1: LongSparseArray<MutableList<AuditWithRelations>?> = LongSparseArray<MutableList<AuditWithRelations>?>()
        val _map_2: LongSparseArray<ScheduleWithAudit?> = LongSparseArray<ScheduleWithAudit?>()
        // Same seeding as index. Each matched venue id gets placeholders in the three relation
        // maps before any child table is read.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          _map.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
          if (!_map_1.containsKey(_tmpKey_1)) {
            _map_1.put(_tmpKey_1, mutableListOf<AuditWithRelations>())
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
          _map_2.put(_tmpKey_2, null)
        }
        _stmt.reset()
        __fetchRelationshiplastAuditsAsukCoTorvibexGenuinediningDataDatabaseModelLastAuditWithComments(_connection, _map)
        __fetchRelationshipauditsAsukCoTorvibexGenuinediningDataDatabaseModelAuditWithRelations(_connection, _map_1)
        __fetchRelationshipschedulesAsukCoTorvibexGenuinediningDataDatabaseModelScheduleWithAudit(_connection, _map_2)
        val _result: MutableList<VenueWithRelations> = mutableListOf<VenueWithRelations>()
        // Rows come back in name order, so the result list keeps the sort from the SQL and the
        // fetch maps add no order of their own.
        while (_stmt.step()) {
          val _item: VenueWithRelations
          val _tmpEntity: VenueEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _tmpEntity = VenueEntity(_tmpId,_tmpName)
          val _tmpLastAudit: LastAuditWithComments?
          _tmpLastAudit = _map.get(_stmt.getLong(_columnIndexOfId))
          val _tmpAudits: MutableList<AuditWithRelations>?
          _tmpAudits = _map_1.get(_stmt.getLong(_columnIndexOfId))
          if (_tmpAudits == null) {
            error("Required value was null.")
          }
          val _tmpSchedule: ScheduleWithAudit?
          _tmpSchedule = _map_2.get(_stmt.getLong(_columnIndexOfId))
          _item = VenueWithRelations(_tmpEntity,_tmpLastAudit,_tmpAudits,_tmpSchedule)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every venue whose id is not in ids. With ids [1, 2] and a table holding 1, 2 and 3,
   * only venue 3 is removed. The SQL is built per call because its placeholder count depends on
   * ids.size.
   */
  public override fun deleteOld(ids: List<Long>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM venues WHERE id NOT IN (")
    val _inputSize: Int = ids.size
    // Writes ids.size comma-separated ? marks between the parentheses, so two ids give "NOT IN
    // (?,?)".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Runs in a write transaction, so the delete either completes as a whole or leaves the table
    // untouched.
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds ids in list order to positions 1 through n. A duplicate id takes its own position
        // and changes nothing in which rows are deleted.
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // A single step executes the DELETE; it returns no rows, so the result of step is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row from venues in one write transaction. It issues no statements for the other
   * tables.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM venues"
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
   * Appends last_audit_comments rows to the list stored under their lastAuditId. Its only caller
   * seeds one empty list per last-audit id, so a row whose lastAuditId is not a key is skipped.
   */
  private fun __fetchRelationshiplastAuditCommentsAsukCoTorvibexGenuinediningDataDatabaseModelLastAuditCommentEntity(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<LastAuditCommentEntity>?>) {
    // With no keys there is nothing to look up, so no statement is prepared.
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys, recursiveFetchLongSparseArray splits the map into smaller maps and calls
    // this method on each. This keeps each IN list within 999 bound parameters, SQLite's
    // traditional host-parameter limit, so 2,500 keys become several smaller queries instead of
    // one that could fail to prepare.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        
        __fetchRelationshiplastAuditCommentsAsukCoTorvibexGenuinediningDataDatabaseModelLastAuditCommentEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Columns are listed in a fixed order. The constant indexes declared below (0 to 3) depend on
    // it, so adding or moving a column here means renumbering them.
    _stringBuilder.append("SELECT `id`,`lastAuditId`,`type`,`comment` FROM `last_audit_comments` WHERE `lastAuditId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // keyAt walks the keys in ascending order, and the key at index i is bound to position i + 1,
    // one per placeholder.
    for (i in 0.until(_map.size())) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "lastAuditId")
      // getColumnIndex gives -1 when the column is absent. Returning then leaves every seeded list
      // empty. The return sits inside try, so finally still closes the statement.
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfLastAuditId: Int = 1
      val _columnIndexOfType: Int = 2
      val _columnIndexOfComment: Int = 3
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Looks up the list for this row's lastAuditId; null means the key was not requested, and
        // the row is dropped.
        val _tmpRelation: MutableList<LastAuditCommentEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: LastAuditCommentEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpLastAuditId: Long
          _tmpLastAuditId = _stmt.getLong(_columnIndexOfLastAuditId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpComment: String
          _tmpComment = _stmt.getText(_columnIndexOfComment)
          _item_1 = LastAuditCommentEntity(_tmpId,_tmpLastAuditId,_tmpType,_tmpComment)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each venue-id key with a LastAuditWithComments built from last_audits, after loading
   * that audit's comments with the method above. The map is single-valued: when several rows share
   * a venueId, each one replaces the previous, so the last row stepped wins.
   */
  private fun __fetchRelationshiplastAuditsAsukCoTorvibexGenuinediningDataDatabaseModelLastAuditWithComments(_connection: SQLiteConnection, _map: LongSparseArray<LastAuditWithComments?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        
        __fetchRelationshiplastAuditsAsukCoTorvibexGenuinediningDataDatabaseModelLastAuditWithComments(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selected in the column order that the constant indexes 0 to 3 below assume; venueId is the
    // join column matched against the map keys.
    _stringBuilder.append("SELECT `id`,`venueId`,`createdAt`,`score` FROM `last_audits` WHERE `venueId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0.until(_map.size())) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "venueId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfVenueId: Int = 1
      val _columnIndexOfCreatedAt: Int = 2
      val _columnIndexOfScore: Int = 3
      // Keyed by last-audit id (column 0), not venue id. Each last audit gets one empty list,
      // which the comment fetch then fills, so an audit without comments still gets an empty list.
      val _collectionComments: LongSparseArray<MutableList<LastAuditCommentEntity>?> = LongSparseArray<MutableList<LastAuditCommentEntity>?>()
      // First pass collects only last-audit ids. Reading column 0 through _columnIndexOfId works
      // here because the constants above are already declared.
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionComments.containsKey(_tmpKey)) {
          _collectionComments.put(_tmpKey, mutableListOf<LastAuditCommentEntity>())
        }
      }
      // Rewinds so the rows can be read again after the comment query has run on the same
      // connection.
      _stmt.reset()
      // Must complete before the second loop, which only reads _collectionComments and does not
      // query.
      __fetchRelationshiplastAuditCommentsAsukCoTorvibexGenuinediningDataDatabaseModelLastAuditCommentEntity(_connection, _collectionComments)
      while (_stmt.step()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        // Skips rows for venue ids that were not requested. With IN on the same keys this does not
        // happen, but the guard keeps the map free of unrequested keys.
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: LastAuditWithComments?
          val _tmpEntity: LastAuditEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpVenueId: Long
          _tmpVenueId = _stmt.getLong(_columnIndexOfVenueId)
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          // score is nullable in the table. A SQL NULL stays null instead of reading as 0, so "no
          // score" and a score of zero stay distinct.
          val _tmpScore: Int?
          if (_stmt.isNull(_columnIndexOfScore)) {
            _tmpScore = null
          } else {
            // The value is read as a Long and narrowed with toInt, which keeps the low 32 bits.
            // Scores are therefore expected to fit in Int range.
            _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          }
          _tmpEntity = LastAuditEntity(_tmpId,_tmpVenueId,_tmpCreatedAt,_tmpScore)
          // Every last-audit id was seeded in the first pass, so the null check below can only
          // fire for an id that pass did not see.
          val _tmpCommentsCollection: MutableList<LastAuditCommentEntity>? = _collectionComments[_stmt.getLong(_columnIndexOfId)]
          if (_tmpCommentsCollection == null) {
            error("Required value was null.")
          }
          _item_1 = LastAuditWithComments(_tmpEntity,_tmpCommentsCollection)
          // Replaces the null placeholder for this venue. A second row with the same venueId would
          // overwrite this value.
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps venue ids referenced by audits back to VenueEntity rows. It is called only from the
   * audit-list fetch. A key with no matching row keeps its null placeholder, which that caller
   * turns into an error.
   */
  private fun __fetchRelationshipvenuesAsukCoTorvibexGenuinediningDataDatabaseModelVenueEntity(_connection: SQLiteConnection, _map: LongSparseArray<VenueEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        
        __fetchRelationshipvenuesAsukCoTorvibexGenuinediningDataDatabaseModelVenueEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selected as id then name, so the constant indexes 0 and 1 below line up with these columns.
    _stringBuilder.append("SELECT `id`,`name` FROM `venues` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0.until(_map.size())) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Only requested ids are stored. Since id is also the lookup key, each matched row fills
        // exactly its own placeholder.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: VenueEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          _item_1 = VenueEntity(_tmpId,_tmpName)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads questions by id for the question ids gathered from answers. It is called only from the
   * answer fetch, and keys with no row keep their null placeholder.
   */
  private fun __fetchRelationshipquestionsAsukCoTorvibexGenuinediningDataDatabaseModelQuestionEntity(_connection: SQLiteConnection, _map: LongSparseArray<QuestionEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        
        __fetchRelationshipquestionsAsukCoTorvibexGenuinediningDataDatabaseModelQuestionEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Seven columns, read by the constant indexes 0 to 6 below; description and question are read
    // as non-null text.
    _stringBuilder.append("SELECT `id`,`questionGroupId`,`description`,`question`,`maxScore`,`optional`,`optionalTextField` FROM `questions` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0.until(_map.size())) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfQuestionGroupId: Int = 1
      val _columnIndexOfDescription: Int = 2
      val _columnIndexOfQuestion: Int = 3
      val _columnIndexOfMaxScore: Int = 4
      val _columnIndexOfOptional: Int = 5
      val _columnIndexOfOptionalTextField: Int = 6
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: QuestionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpQuestionGroupId: Long
          _tmpQuestionGroupId = _stmt.getLong(_columnIndexOfQuestionGroupId)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpQuestion: String
          _tmpQuestion = _stmt.getText(_columnIndexOfQuestion)
          val _tmpMaxScore: Int
          // maxScore is non-null, so it is read directly as a Long and narrowed to Int, with no
          // NULL check.
          _tmpMaxScore = _stmt.getLong(_columnIndexOfMaxScore).toInt()
          val _tmpOptional: Boolean
          val _tmp: Int
          // Booleans are stored as integers. Any nonzero value reads as true, so 1 and 2 both give
          // true, and only 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfOptional).toInt()
          _tmpOptional = _tmp != 0
          val _tmpOptionalTextField: Boolean
          val _tmp_1: Int
          // optionalTextField is decoded the same way: 0 is false, and any other stored integer is
          // true.
          _tmp_1 = _stmt.getLong(_columnIndexOfOptionalTextField).toInt()
          _tmpOptionalTextField = _tmp_1 != 0
          _item_1 = QuestionEntity(_tmpId,_tmpQuestionGroupId,_tmpDescription,_tmpQuestion,_tmpMaxScore,_tmpOptional,_tmpOptionalTextField)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends AnswerWithRelations objects to the list under each answer's auditId. Before building
   * them it loads every referenced question, so each answer carries its QuestionEntity.
   */
  private fun __fetchRelationshipanswersAsukCoTorvibexGenuinediningDataDatabaseModelAnswerWithRelations(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<AnswerWithRelations>?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        
        __fetchRelationshipanswersAsukCoTorvibexGenuinediningDataDatabaseModelAnswerWithRelations(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`auditId`,`questionId`,`score`,`text` FROM `answers` WHERE `auditId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0.until(_map.size())) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "auditId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Keyed by questionId. It is read from column 2 by position because the named index
      // constants are declared only after this pass.
      val _rsQuestion: LongSparseArray<QuestionEntity?> = LongSparseArray<QuestionEntity?>()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(2)
        _rsQuestion.put(_tmpKey, null)
      }
      _stmt.reset()
      // Must run before the second loop, which expects every answer's question to be present in
      // _rsQuestion.
      __fetchRelationshipquestionsAsukCoTorvibexGenuinediningDataDatabaseModelQuestionEntity(_connection, _rsQuestion)
      val _columnIndexOfId: Int = 0
      val _columnIndexOfAuditId: Int = 1
      val _columnIndexOfQuestionId: Int = 2
      val _columnIndexOfScore: Int = 3
      val _columnIndexOfText: Int = 4
      while (_stmt.step()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        // The list for this answer's audit. Rows for audits not in the map are dropped.
        val _tmpRelation: MutableList<AnswerWithRelations>? = _map[_tmpKey_1]
        if (_tmpRelation != null) {
          val _item_1: AnswerWithRelations
          val _tmpEntity: AnswerEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAuditId: Long
          _tmpAuditId = _stmt.getLong(_columnIndexOfAuditId)
          val _tmpQuestionId: Long
          _tmpQuestionId = _stmt.getLong(_columnIndexOfQuestionId)
          // score is nullable, so a NULL score gives a null Int instead of 0.
          val _tmpScore: Int?
          if (_stmt.isNull(_columnIndexOfScore)) {
            _tmpScore = null
          } else {
            _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          }
          // text is nullable and is read only when the column holds a value.
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          _tmpEntity = AnswerEntity(_tmpId,_tmpAuditId,_tmpQuestionId,_tmpScore,_tmpText)
          // An answer whose questionId has no questions row makes error throw
          // IllegalStateException here. That fails the whole read, and with it the Flow emission
          // or the blocking call, instead of returning an answer without its question.
          val _tmpQuestionRelation: QuestionEntity? = _rsQuestion[_stmt.getLong(_columnIndexOfQuestionId)]
          if (_tmpQuestionRelation == null) {
            error("Relationship item 'question' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'questionId' and entityColumn named 'id'.")
          }
          _item_1 = AnswerWithRelations(_tmpEntity,_tmpQuestionRelation)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends comments rows to the list under their auditId. It follows the same pattern as the
   * last-audit comment fetch, but reads the comments table, and its lists come from the audit-list
   * fetch.
   */
  private fun __fetchRelationshipcommentsAsukCoTorvibexGenuinediningDataDatabaseModelCommentEntity(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<CommentEntity>?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        
        __fetchRelationshipcommentsAsukCoTorvibexGenuinediningDataDatabaseModelCommentEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Columns in the order assumed by the constant indexes 0 to 3 below; type and comment are both
    // read as non-null text.
    _stringBuilder.append("SELECT `id`,`auditId`,`type`,`comment` FROM `comments` WHERE `auditId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0.until(_map.size())) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "auditId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfAuditId: Int = 1
      val _columnIndexOfType: Int = 2
      val _columnIndexOfComment: Int = 3
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // Looks up the list for this comment's audit; a null list means the audit was not
        // requested, and the row is skipped.
        val _tmpRelation: MutableList<CommentEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: CommentEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAuditId: Long
          _tmpAuditId = _stmt.getLong(_columnIndexOfAuditId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpComment: String
          _tmpComment = _stmt.getText(_columnIndexOfComment)
          _item_1 = CommentEntity(_tmpId,_tmpAuditId,_tmpType,_tmpComment)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends photos rows to the list under their auditId. The lists are seeded by the audit-list
   * fetch, so every requested audit ends with a photo list, possibly empty.
   */
  private fun __fetchRelationshipphotosAsukCoTorvibexGenuinediningDataDatabaseModelPhotoEntity(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<PhotoEntity>?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        
        __fetchRelationshipphotosAsukCoTorvibexGenuinediningDataDatabaseModelPhotoEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`auditId`,`localUri`,`remotePath` FROM `photos` WHERE `auditId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0.until(_map.size())) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "auditId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfAuditId: Int = 1
      val _columnIndexOfLocalUri: Int = 2
      val _columnIndexOfRemotePath: Int = 3
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<PhotoEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: PhotoEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAuditId: Long
          _tmpAuditId = _stmt.getLong(_columnIndexOfAuditId)
          val _tmpLocalUri: String
          _tmpLocalUri = _stmt.getText(_columnIndexOfLocalUri)
          // remotePath may be NULL and stays null then. localUri, by contrast, is read as non-null
          // text.
          val _tmpRemotePath: String?
          if (_stmt.isNull(_columnIndexOfRemotePath)) {
            _tmpRemotePath = null
          } else {
            _tmpRemotePath = _stmt.getText(_columnIndexOfRemotePath)
          }
          _item_1 = PhotoEntity(_tmpId,_tmpAuditId,_tmpLocalUri,_tmpRemotePath)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds each venue's audit list. For every audit it also loads that audit's own venue, its
   * answers with questions, its comments and its photos. Through this one method a venue read
   * reaches the venues, answers, questions, comments and photos tables besides audits.
   */
  private fun __fetchRelationshipauditsAsukCoTorvibexGenuinediningDataDatabaseModelAuditWithRelations(_connection: SQLiteConnection, _map: LongSparseArray<MutableList<AuditWithRelations>?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        
        __fetchRelationshipauditsAsukCoTorvibexGenuinediningDataDatabaseModelAuditWithRelations(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Eleven columns, read by the constant indexes 0 to 10 further down and by the positional
    // reads of columns 0 and 1 in the first pass.
    _stringBuilder.append("SELECT `id`,`venueId`,`scheduleId`,`createdAt`,`latitude`,`longitude`,`localSignatureUri`,`remoteSignaturePath`,`completedAt`,`hasSynced`,`hasFailedSync` FROM `audits` WHERE `venueId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0.until(_map.size())) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "venueId")
      if (_itemKeyIndex == -1) {
        return
      }
      // _rsVenue is keyed by venueId (column 1). The three collections are keyed by audit id
      // (column 0), and each is seeded with an empty list, so an audit without answers, comments
      // or photos still gets empty lists.
      val _rsVenue: LongSparseArray<VenueEntity?> = LongSparseArray<VenueEntity?>()
      val _collectionAnswers: LongSparseArray<MutableList<AnswerWithRelations>?> = LongSparseArray<MutableList<AnswerWithRelations>?>()
      val _collectionComments: LongSparseArray<MutableList<CommentEntity>?> = LongSparseArray<MutableList<CommentEntity>?>()
      val _collectionPhotos: LongSparseArray<MutableList<PhotoEntity>?> = LongSparseArray<MutableList<PhotoEntity>?>()
      // First pass reads only key columns, by position, because the named constants are declared
      // after it.
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(1)
        _rsVenue.put(_tmpKey, null)
        val _tmpKey_1: Long = _stmt.getLong(0)
        if (!_collectionAnswers.containsKey(_tmpKey_1)) {
          _collectionAnswers.put(_tmpKey_1, mutableListOf<AnswerWithRelations>())
        }
        val _tmpKey_2: Long = _stmt.getLong(0)
        if (!_collectionComments.containsKey(_tmpKey_2)) {
          _collectionComments.put(_tmpKey_2, mutableListOf<CommentEntity>())
        }
        val _tmpKey_3: Long = _stmt.getLong(0)
        if (!_collectionPhotos.containsKey(_tmpKey_3)) {
          _collectionPhotos.put(_tmpKey_3, mutableListOf<PhotoEntity>())
        }
      }
      // Rewinds the audit query so it can be stepped again after the four child fetches.
      _stmt.reset()
      // All four child fetches must finish before the second pass, which only reads their maps.
      // Each one uses its own map, so their order relative to each other does not matter.
      __fetchRelationshipvenuesAsukCoTorvibexGenuinediningDataDatabaseModelVenueEntity(_connection, _rsVenue)
      __fetchRelationshipanswersAsukCoTorvibexGenuinediningDataDatabaseModelAnswerWithRelations(_connection, _collectionAnswers)
      __fetchRelationshipcommentsAsukCoTorvibexGenuinediningDataDatabaseModelCommentEntity(_connection, _collectionComments)
      __fetchRelationshipphotosAsukCoTorvibexGenuinediningDataDatabaseModelPhotoEntity(_connection, _collectionPhotos)
      val _columnIndexOfId: Int = 0
      val _columnIndexOfVenueId: Int = 1
      val _columnIndexOfScheduleId: Int = 2
      val _columnIndexOfCreatedAt: Int = 3
      val _columnIndexOfLatitude: Int = 4
      val _columnIndexOfLongitude: Int = 5
      val _columnIndexOfLocalSignatureUri: Int = 6
      val _columnIndexOfRemoteSignaturePath: Int = 7
      val _columnIndexOfCompletedAt: Int = 8
      val _columnIndexOfHasSynced: Int = 9
      val _columnIndexOfHasFailedSync: Int = 10
      while (_stmt.step()) {
        val _tmpKey_4: Long
        _tmpKey_4 = _stmt.getLong(_itemKeyIndex)
        // The row's venueId picks the list to append to. Audits are added in the order the
        // statement steps them, because the query has no ORDER BY.
        val _tmpRelation: MutableList<AuditWithRelations>? = _map[_tmpKey_4]
        if (_tmpRelation != null) {
          val _item_1: AuditWithRelations
          val _tmpEntity: AuditEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpVenueId: Long
          _tmpVenueId = _stmt.getLong(_columnIndexOfVenueId)
          // scheduleId is nullable, so an audit not tied to a schedule keeps null instead of 0.
          val _tmpScheduleId: Long?
          if (_stmt.isNull(_columnIndexOfScheduleId)) {
            _tmpScheduleId = null
          } else {
            _tmpScheduleId = _stmt.getLong(_columnIndexOfScheduleId)
          }
          val _tmpCreatedAt: String
          _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
          // latitude and longitude are nullable doubles. Each is checked on its own, so one can be
          // null while the other has a value.
          val _tmpLatitude: Double?
          if (_stmt.isNull(_columnIndexOfLatitude)) {
            _tmpLatitude = null
          } else {
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
          }
          val _tmpLongitude: Double?
          if (_stmt.isNull(_columnIndexOfLongitude)) {
            _tmpLongitude = null
          } else {
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
          }
          // The signature paths and completedAt are optional text columns. NULL becomes a Kotlin
          // null for each.
          val _tmpLocalSignatureUri: String?
          if (_stmt.isNull(_columnIndexOfLocalSignatureUri)) {
            _tmpLocalSignatureUri = null
          } else {
            _tmpLocalSignatureUri = _stmt.getText(_columnIndexOfLocalSignatureUri)
          }
          val _tmpRemoteSignaturePath: String?
          if (_stmt.isNull(_columnIndexOfRemoteSignaturePath)) {
            _tmpRemoteSignaturePath = null
          } else {
            _tmpRemoteSignaturePath = _stmt.getText(_columnIndexOfRemoteSignaturePath)
          }
          val _tmpCompletedAt: String?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getText(_columnIndexOfCompletedAt)
          }
          // Sync flags follow the same integer-to-boolean rule as elsewhere: nonzero is true.
          val _tmpHasSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfHasSynced).toInt()
          _tmpHasSynced = _tmp != 0
          val _tmpHasFailedSync: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasFailedSync).toInt()
          _tmpHasFailedSync = _tmp_1 != 0
          _tmpEntity = AuditEntity(_tmpId,_tmpVenueId,_tmpScheduleId,_tmpCreatedAt,_tmpLatitude,_tmpLongitude,_tmpLocalSignatureUri,_tmpRemoteSignaturePath,_tmpCompletedAt,_tmpHasSynced,_tmpHasFailedSync)
          // The audit's own venue was fetched by venueId in _rsVenue. If that venue row is
          // missing, error throws and the whole read fails.
          val _tmpVenueRelation: VenueEntity? = _rsVenue[_stmt.getLong(_columnIndexOfVenueId)]
          if (_tmpVenueRelation == null) {
            error("Relationship item 'venue' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'venueId' and entityColumn named 'id'.")
          }
          // Each of the three lists was seeded for every audit id in the first pass, so these null
          // checks only guard against an id that pass did not see.
          val _tmpAnswersCollection: MutableList<AnswerWithRelations>? = _collectionAnswers[_stmt.getLong(_columnIndexOfId)]
          if (_tmpAnswersCollection == null) {
            error("Required value was null.")
          }
          val _tmpCommentsCollection: MutableList<CommentEntity>? = _collectionComments[_stmt.getLong(_columnIndexOfId)]
          if (_tmpCommentsCollection == null) {
            error("Required value was null.")
          }
          val _tmpPhotosCollection: MutableList<PhotoEntity>? = _collectionPhotos[_stmt.getLong(_columnIndexOfId)]
          if (_tmpPhotosCollection == null) {
            error("Required value was null.")
          }
          // The lists placed here are the same objects the child fetches filled. They are not
          // copied.
          _item_1 = AuditWithRelations(_tmpEntity,_tmpVenueRelation,_tmpAnswersCollection,_tmpCommentsCollection,_tmpPhotosCollection)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Finds, for each schedule id, the audit that refers to it through audits.scheduleId. The map is
   * single-valued: when two audits point to one schedule, the later row stepped replaces the
   * earlier one.
   */
  private fun __fetchRelationshipauditsAsukCoTorvibexGenuinediningDataDatabaseModelAuditEntity(_connection: SQLiteConnection, _map: LongSparseArray<AuditEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        
        __fetchRelationshipauditsAsukCoTorvibexGenuinediningDataDatabaseModelAuditEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The same eleven-column audit projection as the list fetch, but filtered on scheduleId
    // instead of venueId.
    _stringBuilder.append("SELECT `id`,`venueId`,`scheduleId`,`createdAt`,`latitude`,`longitude`,`localSignatureUri`,`remoteSignaturePath`,`completedAt`,`hasSynced`,`hasFailedSync` FROM `audits` WHERE `scheduleId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0.until(_map.size())) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "scheduleId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfVenueId: Int = 1
      val _columnIndexOfScheduleId: Int = 2
      val _columnIndexOfCreatedAt: Int = 3
      val _columnIndexOfLatitude: Int = 4
      val _columnIndexOfLongitude: Int = 5
      val _columnIndexOfLocalSignatureUri: Int = 6
      val _columnIndexOfRemoteSignaturePath: Int = 7
      val _columnIndexOfCompletedAt: Int = 8
      val _columnIndexOfHasSynced: Int = 9
      val _columnIndexOfHasFailedSync: Int = 10
      while (_stmt.step()) {
        // scheduleId is nullable in audits, so the key is read as Long?. Rows with NULL are
        // skipped by the check below.
        val _tmpKey: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _stmt.getLong(_itemKeyIndex)
        }
        // A NULL scheduleId cannot equal any requested key. Rows with NULL never reach the map.
        if (_tmpKey != null) {
          if (_map.containsKey(_tmpKey)) {
            val _item_1: AuditEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpVenueId: Long
            _tmpVenueId = _stmt.getLong(_columnIndexOfVenueId)
            val _tmpScheduleId: Long?
            if (_stmt.isNull(_columnIndexOfScheduleId)) {
              _tmpScheduleId = null
            } else {
              _tmpScheduleId = _stmt.getLong(_columnIndexOfScheduleId)
            }
            val _tmpCreatedAt: String
            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
            val _tmpLatitude: Double?
            if (_stmt.isNull(_columnIndexOfLatitude)) {
              _tmpLatitude = null
            } else {
              _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
            }
            val _tmpLongitude: Double?
            if (_stmt.isNull(_columnIndexOfLongitude)) {
              _tmpLongitude = null
            } else {
              _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
            }
            val _tmpLocalSignatureUri: String?
            if (_stmt.isNull(_columnIndexOfLocalSignatureUri)) {
              _tmpLocalSignatureUri = null
            } else {
              _tmpLocalSignatureUri = _stmt.getText(_columnIndexOfLocalSignatureUri)
            }
            val _tmpRemoteSignaturePath: String?
            if (_stmt.isNull(_columnIndexOfRemoteSignaturePath)) {
              _tmpRemoteSignaturePath = null
            } else {
              _tmpRemoteSignaturePath = _stmt.getText(_columnIndexOfRemoteSignaturePath)
            }
            val _tmpCompletedAt: String?
            if (_stmt.isNull(_columnIndexOfCompletedAt)) {
              _tmpCompletedAt = null
            } else {
              _tmpCompletedAt = _stmt.getText(_columnIndexOfCompletedAt)
            }
            val _tmpHasSynced: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfHasSynced).toInt()
            _tmpHasSynced = _tmp != 0
            val _tmpHasFailedSync: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfHasFailedSync).toInt()
            _tmpHasFailedSync = _tmp_1 != 0
            _item_1 = AuditEntity(_tmpId,_tmpVenueId,_tmpScheduleId,_tmpCreatedAt,_tmpLatitude,_tmpLongitude,_tmpLocalSignatureUri,_tmpRemoteSignaturePath,_tmpCompletedAt,_tmpHasSynced,_tmpHasFailedSync)
            // Overwrites the placeholder or any earlier audit stored for this schedule id.
            _map.put(_tmpKey, _item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each venue-id key with a ScheduleWithAudit. It first loads, keyed by schedule id, the
   * audit linked to each schedule, using the method above.
   */
  private fun __fetchRelationshipschedulesAsukCoTorvibexGenuinediningDataDatabaseModelScheduleWithAudit(_connection: SQLiteConnection, _map: LongSparseArray<ScheduleWithAudit?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        
        __fetchRelationshipschedulesAsukCoTorvibexGenuinediningDataDatabaseModelScheduleWithAudit(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Five columns in the order assumed by the constant indexes 0 to 4 below; venueId is the join
    // column matched against the map keys.
    _stringBuilder.append("SELECT `id`,`venueId`,`isOverdue`,`date`,`completedAt` FROM `schedules` WHERE `venueId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0.until(_map.size())) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "venueId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Keyed by schedule id (column 0). The audit fetch then matches audits.scheduleId against
      // these keys.
      val _rsAudit: LongSparseArray<AuditEntity?> = LongSparseArray<AuditEntity?>()
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(0)
        _rsAudit.put(_tmpKey, null)
      }
      _stmt.reset()
      // Must run before the second loop, which reads each schedule's audit from _rsAudit.
      __fetchRelationshipauditsAsukCoTorvibexGenuinediningDataDatabaseModelAuditEntity(_connection, _rsAudit)
      val _columnIndexOfId: Int = 0
      val _columnIndexOfVenueId: Int = 1
      val _columnIndexOfIsOverdue: Int = 2
      val _columnIndexOfDate: Int = 3
      val _columnIndexOfCompletedAt: Int = 4
      while (_stmt.step()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        // Skips schedules for venues that were not requested, so only seeded venue ids receive
        // values.
        if (_map.containsKey(_tmpKey_1)) {
          val _item_1: ScheduleWithAudit?
          val _tmpEntity: ScheduleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpVenueId: Long
          _tmpVenueId = _stmt.getLong(_columnIndexOfVenueId)
          val _tmpIsOverdue: Boolean
          val _tmp: Int
          // isOverdue is stored as an integer: 0 reads as false, and any other value reads as
          // true.
          _tmp = _stmt.getLong(_columnIndexOfIsOverdue).toInt()
          _tmpIsOverdue = _tmp != 0
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfDate)
          // completedAt is optional text. NULL becomes null rather than an empty string.
          val _tmpCompletedAt: String?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _stmt.getText(_columnIndexOfCompletedAt)
          }
          _tmpEntity = ScheduleEntity(_tmpId,_tmpVenueId,_tmpIsOverdue,_tmpDate,_tmpCompletedAt)
          // Unlike the venue and question relations, a missing audit is allowed here. The
          // placeholder stays null, and the schedule is returned without an audit.
          val _tmpAuditRelation: AuditEntity? = _rsAudit[_stmt.getLong(_columnIndexOfId)]
          _item_1 = ScheduleWithAudit(_tmpEntity,_tmpAuditRelation)
          // One schedule per venue id. If a venue has several schedule rows, each replaces the
          // last, so only the last row stepped is kept.
          _map.put(_tmpKey_1, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns an empty list. Every column read or bound in this class maps directly to Long, Int,
   * Double, String or Boolean, with no converter class involved.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
