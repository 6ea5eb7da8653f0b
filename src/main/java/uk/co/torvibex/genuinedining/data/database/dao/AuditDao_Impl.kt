/*
 * Implements AuditDao on a RoomDatabase, writing audits, answers, comments, questions, question
 * groups, last audits and last-audit comments, and reading audits together with their venue,
 * answers (each with its question), comments and photos. Every write method runs through
 * performBlocking as a writable transaction, either through adapters built once in init or through
 * UPDATE and DELETE statements bound by hand. Relation reads share one two-pass pattern: step
 * through the parent rows to collect keys into LongSparseArrays, reset the statement, fill those
 * arrays with one IN query per relation, then step again to build the results. Flow-returning
 * reads go through createFlow, which reruns the whole read whenever one of its listed tables
 * changes, so a store on those tables leads to a fresh emission.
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
import uk.co.torvibex.genuinedining.data.database.model.PhotoEntity
import uk.co.torvibex.genuinedining.data.database.model.QuestionEntity
import uk.co.torvibex.genuinedining.data.database.model.QuestionGroupEntity
import uk.co.torvibex.genuinedining.data.database.model.QuestionGroupWithRelations
import uk.co.torvibex.genuinedining.data.database.model.VenueEntity

/**
 * Holds one adapter per stored entity type, all built in init from the same database. Each query
 * method prepares a statement, binds arguments by 1-based index, and closes the statement in a
 * finally block whether the step succeeds or throws.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "UNUSED_PARAMETER", "ABSTRACT_SUPER_CALL_WITH_DEFAULT_ARGUMENTS")
public class AuditDao_Impl(
  __db: RoomDatabase
) : AuditDao {
  /**
   * Database that every method runs against; performBlocking and createFlow take it to get a
   * connection and to open a transaction where one is requested.
   */
  private val __db: RoomDatabase

  /**
   * Insert-only, unlike the other adapters: storing a last-audit comment whose id already exists
   * aborts the statement with a constraint error instead of replacing the row.
   */
  private val insertAdapterOfLastAuditCommentEntity:
      EntityInsertAdapter<LastAuditCommentEntity>

  /**
   * Each upsert adapter pairs an INSERT with an UPDATE keyed on id; Room tries the insert first
   * and runs the update only when the insert hits a uniqueness conflict, so storing an existing
   * row overwrites its columns in place.
   */
  private val upsertAdapterOfAuditEntity: EntityUpsertAdapter<AuditEntity>

  private val upsertAdapterOfLastAuditEntity: EntityUpsertAdapter<LastAuditEntity>

  private val upsertAdapterOfCommentEntity: EntityUpsertAdapter<CommentEntity>

  private val upsertAdapterOfQuestionGroupEntity: EntityUpsertAdapter<QuestionGroupEntity>

  private val upsertAdapterOfQuestionEntity: EntityUpsertAdapter<QuestionEntity>

  private val upsertAdapterOfAnswerEntity: EntityUpsertAdapter<AnswerEntity>
  init {
    this.__db = __db
    // nullif(?, 0) binds an id of 0 as NULL rather than 0, so a comment built with id 0 is
    // inserted without a caller-chosen key.
    this.insertAdapterOfLastAuditCommentEntity = object :
        EntityInsertAdapter<LastAuditCommentEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `last_audit_comments` (`id`,`lastAuditId`,`type`,`comment`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LastAuditCommentEntity) {
        // Bind indexes follow the column order in the INSERT; reordering the column list without
        // reordering these calls would store values in the wrong columns.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.lastAuditId)
        statement.bindText(3, entity.type)
        statement.bindText(4, entity.comment)
      }
    }
    // The insert half binds 11 values in the listed column order; the update half below repeats
    // them and adds the id again for its WHERE clause.
    this.upsertAdapterOfAuditEntity = EntityUpsertAdapter<AuditEntity>(object :
        EntityInsertAdapter<AuditEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `audits` (`id`,`venueId`,`scheduleId`,`createdAt`,`latitude`,`longitude`,`localSignatureUri`,`remoteSignaturePath`,`completedAt`,`hasSynced`,`hasFailedSync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AuditEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.venueId)
        // bindLong takes a non-null value, so each nullable column needs its own branch that calls
        // bindNull; the same holds for latitude, longitude, the signature fields and completedAt.
        val _tmp: Long? = entity.scheduleId
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        statement.bindText(4, entity.createdAt)
        val _tmp_1: Double? = entity.latitude
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmp_1)
        }
        val _tmp_2: Double? = entity.longitude
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmp_2)
        }
        val _tmp_3: String? = entity.localSignatureUri
        if (_tmp_3 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_3)
        }
        val _tmp_4: String? = entity.remoteSignaturePath
        if (_tmp_4 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_4)
        }
        val _tmp_5: String? = entity.completedAt
        if (_tmp_5 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp_5)
        }
        // Booleans are stored as 1 or 0; every reader in this class turns them back with != 0, so
        // any non-zero stored value reads as true.
        val _tmp_6: Int = if (entity.hasSynced) 1 else 0
        statement.bindLong(10, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.hasFailedSync) 1 else 0
        statement.bindLong(11, _tmp_7.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<AuditEntity>() {
      // The twelfth placeholder is the WHERE key, so entity.id is bound twice: once as the new
      // value of id and once to find the row being updated.
      protected override fun createQuery(): String =
          "UPDATE `audits` SET `id` = ?,`venueId` = ?,`scheduleId` = ?,`createdAt` = ?,`latitude` = ?,`longitude` = ?,`localSignatureUri` = ?,`remoteSignaturePath` = ?,`completedAt` = ?,`hasSynced` = ?,`hasFailedSync` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AuditEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.venueId)
        val _tmp: Long? = entity.scheduleId
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        statement.bindText(4, entity.createdAt)
        val _tmp_1: Double? = entity.latitude
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmp_1)
        }
        val _tmp_2: Double? = entity.longitude
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmp_2)
        }
        val _tmp_3: String? = entity.localSignatureUri
        if (_tmp_3 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_3)
        }
        val _tmp_4: String? = entity.remoteSignaturePath
        if (_tmp_4 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_4)
        }
        val _tmp_5: String? = entity.completedAt
        if (_tmp_5 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp_5)
        }
        val _tmp_6: Int = if (entity.hasSynced) 1 else 0
        statement.bindLong(10, _tmp_6.toLong())
        val _tmp_7: Int = if (entity.hasFailedSync) 1 else 0
        statement.bindLong(11, _tmp_7.toLong())
        // Second binding of the id, matching the WHERE `id` = ? placeholder; with it missing the
        // update would compare against NULL and match no row.
        statement.bindLong(12, entity.id)
      }
    })
    // No nullif here, so the stored id is always exactly entity.id; an id of 0 is written as 0,
    // unlike audits, comments and answers.
    this.upsertAdapterOfLastAuditEntity = EntityUpsertAdapter<LastAuditEntity>(object :
        EntityInsertAdapter<LastAuditEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `last_audits` (`id`,`venueId`,`createdAt`,`score`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LastAuditEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.venueId)
        statement.bindText(3, entity.createdAt)
        // score is nullable and widened from Int to Long when present; null becomes SQL NULL,
        // which stays distinct from a score of 0.
        entity.score.let { if (it == null) statement.bindNull(4) else statement.bindLong(4, it.toLong()) }
      }
    }, object : EntityDeleteOrUpdateAdapter<LastAuditEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `last_audits` SET `id` = ?,`venueId` = ?,`createdAt` = ?,`score` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LastAuditEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.venueId)
        statement.bindText(3, entity.createdAt)
        entity.score.let { if (it == null) statement.bindNull(4) else statement.bindLong(4, it.toLong()) }
        statement.bindLong(5, entity.id)
      }
    })
    // Comments use nullif like audits, so a new comment with id 0 is inserted with a NULL id; the
    // update half matches on the existing id.
    this.upsertAdapterOfCommentEntity = EntityUpsertAdapter<CommentEntity>(object :
        EntityInsertAdapter<CommentEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `comments` (`id`,`auditId`,`type`,`comment`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CommentEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.auditId)
        statement.bindText(3, entity.type)
        statement.bindText(4, entity.comment)
      }
    }, object : EntityDeleteOrUpdateAdapter<CommentEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `comments` SET `id` = ?,`auditId` = ?,`type` = ?,`comment` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CommentEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.auditId)
        statement.bindText(3, entity.type)
        statement.bindText(4, entity.comment)
        statement.bindLong(5, entity.id)
      }
    })
    // Question group ids are bound as given, with no nullif, so a group keeps whatever id the
    // caller supplies.
    this.upsertAdapterOfQuestionGroupEntity = EntityUpsertAdapter<QuestionGroupEntity>(object :
        EntityInsertAdapter<QuestionGroupEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `question_groups` (`id`,`name`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionGroupEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
      }
    }, object : EntityDeleteOrUpdateAdapter<QuestionGroupEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `question_groups` SET `id` = ?,`name` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionGroupEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.id)
      }
    })
    // Questions also keep caller-supplied ids; the insert and update halves bind the same seven
    // columns in the same order.
    this.upsertAdapterOfQuestionEntity = EntityUpsertAdapter<QuestionEntity>(object :
        EntityInsertAdapter<QuestionEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `questions` (`id`,`questionGroupId`,`description`,`question`,`maxScore`,`optional`,`optionalTextField`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.questionGroupId)
        statement.bindText(3, entity.description)
        statement.bindText(4, entity.question)
        // maxScore is an Int widened to Long for binding; readers narrow it back with toInt().
        statement.bindLong(5, entity.maxScore.toLong())
        val _tmp: Int = if (entity.optional) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmp_1: Int = if (entity.optionalTextField) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<QuestionEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `questions` SET `id` = ?,`questionGroupId` = ?,`description` = ?,`question` = ?,`maxScore` = ?,`optional` = ?,`optionalTextField` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.questionGroupId)
        statement.bindText(3, entity.description)
        statement.bindText(4, entity.question)
        statement.bindLong(5, entity.maxScore.toLong())
        val _tmp: Int = if (entity.optional) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmp_1: Int = if (entity.optionalTextField) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        statement.bindLong(8, entity.id)
      }
    })
    // Answers use nullif on id, so a new answer with id 0 is inserted with a NULL id and the
    // update path is reached only for an id already stored.
    this.upsertAdapterOfAnswerEntity = EntityUpsertAdapter<AnswerEntity>(object :
        EntityInsertAdapter<AnswerEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `answers` (`id`,`auditId`,`questionId`,`score`,`text`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AnswerEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.auditId)
        statement.bindLong(3, entity.questionId)
        // A null score is stored as NULL and a null text the same way, so a missing value never
        // turns into 0 or an empty string.
        val _tmp: Int? = entity.score
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp.toLong())
        }
        val _tmp_1: String? = entity.text
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_1)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<AnswerEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `answers` SET `id` = ?,`auditId` = ?,`questionId` = ?,`score` = ?,`text` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AnswerEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.auditId)
        statement.bindLong(3, entity.questionId)
        val _tmp: Int? = entity.score
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp.toLong())
        }
        val _tmp_1: String? = entity.text
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_1)
        }
        statement.bindLong(6, entity.id)
      }
    })
  }

  /**
   * Runs the insert inside a writable transaction; a conflicting id makes the insert throw, and
   * the exception propagates to the caller.
   */
  public override fun storeLastAuditComment(comment: LastAuditCommentEntity): Unit =
      performBlocking(__db, false, true) { _connection ->
    insertAdapterOfLastAuditCommentEntity.insert(_connection, comment)
  }

  /**
   * Upserts one audit in a writable transaction. audits is watched by show and showForVenue, so
   * open flows for it re-emit after this call.
   */
  public override fun store(audit: AuditEntity): Unit = performBlocking(__db, false,
      true) { _connection ->
    upsertAdapterOfAuditEntity.upsert(_connection, audit)
  }

  /**
   * last_audits is not in the table list of any flow in this class, so storing a last audit causes
   * no re-emission here.
   */
  public override fun storeLastAudit(audit: LastAuditEntity): Unit =
      performBlocking(__db, false, true) { _connection ->
    upsertAdapterOfLastAuditEntity.upsert(_connection, audit)
  }

  /**
   * Comments are watched by show and showForVenue, so an upserted comment re-emits any open audit
   * flow.
   */
  public override fun storeComment(comment: CommentEntity): Unit = performBlocking(__db,
      false, true) { _connection ->
    upsertAdapterOfCommentEntity.upsert(_connection, comment)
  }

  /**
   * question_groups is watched by showQuestionGroups and showQuestionGroup, so a stored group
   * re-emits those flows.
   */
  public override fun storeQuestionGroup(questionGroupEntity: QuestionGroupEntity): Unit =
      performBlocking(__db, false, true) { _connection ->
    upsertAdapterOfQuestionGroupEntity.upsert(_connection, questionGroupEntity)
  }

  /**
   * Upserts one question; the questions table is watched by both question-group flows and by the
   * audit flows.
   */
  public override fun storeQuestion(question: QuestionEntity): Unit =
      performBlocking(__db, false, true) { _connection ->
    upsertAdapterOfQuestionEntity.upsert(_connection, question)
  }

  /**
   * Upserts one answer; the audit flows watch answers, so an edited score or text re-emits the
   * whole audit with relations.
   */
  public override fun storeAnswer(answerEntity: AnswerEntity): Unit =
      performBlocking(__db, false, true) { _connection ->
    upsertAdapterOfAnswerEntity.upsert(_connection, answerEntity)
  }

  /**
   * Read-only and outside a transaction. EXISTS always yields exactly one row holding 0 or 1. The
   * test is any audits row for the venue that has no signature yet.
   */
  public override fun hasInProgress(venueId: Long): Boolean = performBlocking(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT EXISTS(SELECT * FROM audits WHERE venueId = ? AND localSignatureUri IS NULL)"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, venueId)
      // getLong(0) reads the EXISTS result; the else branch only covers a step that returns no
      // row, giving false.
      val hasInProgress: Boolean = if (_stmt.step()) {
        (_stmt.getLong(0).toInt() != 0)
      } else {
        false
      }
      hasInProgress
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs the read in a transaction and reruns it whenever any of the six listed tables changes, so
   * an edit to the venue, answers, comments, photos or questions re-emits the whole audit.
   */
  public override fun show(auditId: Long): Flow<AuditWithRelations?> = createFlow(__db, true,
      arrayOf("venues", "questions", "answers", "comments", "photos", "audits")) { _connection ->
    val _sql: String = "SELECT * FROM audits WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, auditId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfVenueId: Int = getColumnIndexOrThrow(_stmt, "venueId")
      val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "scheduleId")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfLocalSignatureUri: Int = getColumnIndexOrThrow(_stmt, "localSignatureUri")
      val _columnIndexOfRemoteSignaturePath: Int = getColumnIndexOrThrow(_stmt, "remoteSignaturePath")
      val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
      val _columnIndexOfHasSynced: Int = getColumnIndexOrThrow(_stmt, "hasSynced")
      val _columnIndexOfHasFailedSync: Int = getColumnIndexOrThrow(_stmt, "hasFailedSync")
      // One sparse array per relation, keyed by the parent column each relation joins on: venueId
      // for the venue, the audit id for answers, comments and photos.
      val _collectionVenue: LongSparseArray<VenueEntity?> = LongSparseArray<VenueEntity?>()
      val _collectionAnswers: LongSparseArray<MutableList<AnswerWithRelations>> =
          LongSparseArray<MutableList<AnswerWithRelations>>()
      val _collectionComments: LongSparseArray<MutableList<CommentEntity>> =
          LongSparseArray<MutableList<CommentEntity>>()
      val _collectionPhotos: LongSparseArray<MutableList<PhotoEntity>> =
          LongSparseArray<MutableList<PhotoEntity>>()
      // First pass only collects keys; no entity is built until every relation has been fetched.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfVenueId)
        // Venue keys start as null placeholders that the venue fetch replaces with rows. Two
        // audits at the same venue share one key, so venue 7 is looked up once.
        _collectionVenue.put(_key, null)
        val _key_1: Long = _stmt.getLong(_columnIndexOfId)
        // containsKey keeps an existing list in place; putting a fresh list for a repeated id
        // would drop the entry already recorded for that id.
        if (!_collectionAnswers.containsKey(_key_1)) {
          _collectionAnswers.put(_key_1, mutableListOf<AnswerWithRelations>())
        }
        val _key_2: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionComments.containsKey(_key_2)) {
          _collectionComments.put(_key_2, mutableListOf<CommentEntity>())
        }
        val _key_3: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionPhotos.containsKey(_key_3)) {
          _collectionPhotos.put(_key_3, mutableListOf<PhotoEntity>())
        }
      }
      // reset() rewinds the statement so it can be stepped again; SQLite keeps the bound auditId
      // across a reset, so the second pass returns the same rows.
      _stmt.reset()
      // All four relation queries run on the same connection between the two passes, inside the
      // flow's transaction, and fill the arrays built above in place.
      __fetchRelationshipVenueAsVenueEntity(_connection, _collectionVenue)
      __fetchRelationshipAnswersAsAnswerWithRelations(_connection, _collectionAnswers)
      __fetchRelationshipCommentsAsCommentEntity(_connection, _collectionComments)
      __fetchRelationshipPhotosAsPhotoEntity(_connection, _collectionPhotos)
      val _result: AuditWithRelations?
      if (_stmt.step()) {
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
        // The stored integer becomes a Boolean by != 0, e.g. 1 gives true and 0 gives false.
        _tmp = _stmt.getLong(_columnIndexOfHasSynced).toInt()
        _tmpHasSynced = _tmp != 0
        val _tmpHasFailedSync: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfHasFailedSync).toInt()
        _tmpHasFailedSync = _tmp_1 != 0
        val _tmpAudit: AuditEntity
        _tmpAudit = AuditEntity(_tmpId,_tmpVenueId,_tmpScheduleId,_tmpCreatedAt,_tmpLatitude,_tmpLongitude,_tmpLocalSignatureUri,_tmpRemoteSignaturePath,_tmpCompletedAt,_tmpHasSynced,_tmpHasFailedSync)
        val _tmpVenue: VenueEntity
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfVenueId)
        val _tmp_2: VenueEntity?
        _tmp_2 = _collectionVenue.get(_tmpKey)
        // A venueId with no matching venues row leaves its placeholder null, so error() throws
        // IllegalStateException from the flow instead of emitting an audit without a venue.
        if (_tmp_2 == null) {
          error("Relationship item 'venue' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'venueId' and entityColumn named 'id'.")
        } else {
          _tmpVenue = _tmp_2
        }
        val _tmpAnswers: MutableList<AnswerWithRelations>
        val _key: Long = _stmt.getLong(_columnIndexOfId)
        // Every audit id stepped in the first pass received a list, possibly empty, so an audit
        // with no answers yields an empty list here rather than null.
        _tmpAnswers = checkNotNull(_collectionAnswers.get(_key))
        val _tmpComments: MutableList<CommentEntity>
        val _key_1: Long = _stmt.getLong(_columnIndexOfId)
        _tmpComments = checkNotNull(_collectionComments.get(_key_1))
        val _tmpPhotos: MutableList<PhotoEntity>
        val _key_2: Long = _stmt.getLong(_columnIndexOfId)
        _tmpPhotos = checkNotNull(_collectionPhotos.get(_key_2))
        _result = AuditWithRelations(_tmpAudit,_tmpVenue,_tmpAnswers,_tmpComments,_tmpPhotos)
      } else {
        // An auditId with no row emits null.
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same two-pass read as show, but the venueId filter can match several audits. Relations are
   * gathered for all of them, and only the first row stepped becomes the emitted value. No match
   * emits null.
   */
  public override fun showForVenue(venueId: Long): Flow<AuditWithRelations?> = createFlow(__db,
      true, arrayOf("venues", "questions", "answers", "comments", "photos", "audits")) { _connection ->
    val _sql: String = "SELECT * FROM audits WHERE venueId = ? AND localSignatureUri IS NULL"
    // The filter matches the same rows hasInProgress tests for, so when hasInProgress returns true
    // for a venue this flow emits a non-null audit, provided its venue row exists.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, venueId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfVenueId: Int = getColumnIndexOrThrow(_stmt, "venueId")
      val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "scheduleId")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfLocalSignatureUri: Int = getColumnIndexOrThrow(_stmt, "localSignatureUri")
      val _columnIndexOfRemoteSignaturePath: Int = getColumnIndexOrThrow(_stmt, "remoteSignaturePath")
      val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
      val _columnIndexOfHasSynced: Int = getColumnIndexOrThrow(_stmt, "hasSynced")
      val _columnIndexOfHasFailedSync: Int = getColumnIndexOrThrow(_stmt, "hasFailedSync")
      val _collectionVenue: LongSparseArray<VenueEntity?> = LongSparseArray<VenueEntity?>()
      val _collectionAnswers: LongSparseArray<MutableList<AnswerWithRelations>> =
          LongSparseArray<MutableList<AnswerWithRelations>>()
      val _collectionComments: LongSparseArray<MutableList<CommentEntity>> =
          LongSparseArray<MutableList<CommentEntity>>()
      val _collectionPhotos: LongSparseArray<MutableList<PhotoEntity>> =
          LongSparseArray<MutableList<PhotoEntity>>()
      // Keys for every matching audit are gathered, so relations are fetched for all of them even
      // though only one result is emitted.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfVenueId)
        _collectionVenue.put(_key, null)
        val _key_1: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionAnswers.containsKey(_key_1)) {
          _collectionAnswers.put(_key_1, mutableListOf<AnswerWithRelations>())
        }
        val _key_2: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionComments.containsKey(_key_2)) {
          _collectionComments.put(_key_2, mutableListOf<CommentEntity>())
        }
        val _key_3: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionPhotos.containsKey(_key_3)) {
          _collectionPhotos.put(_key_3, mutableListOf<PhotoEntity>())
        }
      }
      _stmt.reset()
      __fetchRelationshipVenueAsVenueEntity(_connection, _collectionVenue)
      __fetchRelationshipAnswersAsAnswerWithRelations(_connection, _collectionAnswers)
      __fetchRelationshipCommentsAsCommentEntity(_connection, _collectionComments)
      __fetchRelationshipPhotosAsPhotoEntity(_connection, _collectionPhotos)
      // The query has no ORDER BY, so when several unsigned audits exist for the venue, the one
      // emitted is whichever SQLite returns first.
      val _result: AuditWithRelations?
      if (_stmt.step()) {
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
        val _tmpAudit: AuditEntity
        _tmpAudit = AuditEntity(_tmpId,_tmpVenueId,_tmpScheduleId,_tmpCreatedAt,_tmpLatitude,_tmpLongitude,_tmpLocalSignatureUri,_tmpRemoteSignaturePath,_tmpCompletedAt,_tmpHasSynced,_tmpHasFailedSync)
        val _tmpVenue: VenueEntity
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfVenueId)
        val _tmp_2: VenueEntity?
        _tmp_2 = _collectionVenue.get(_tmpKey)
        // Same venue rule as in show: an unmatched venueId throws IllegalStateException rather
        // than emitting.
        if (_tmp_2 == null) {
          error("Relationship item 'venue' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'venueId' and entityColumn named 'id'.")
        } else {
          _tmpVenue = _tmp_2
        }
        val _tmpAnswers: MutableList<AnswerWithRelations>
        val _key: Long = _stmt.getLong(_columnIndexOfId)
        _tmpAnswers = checkNotNull(_collectionAnswers.get(_key))
        val _tmpComments: MutableList<CommentEntity>
        val _key_1: Long = _stmt.getLong(_columnIndexOfId)
        _tmpComments = checkNotNull(_collectionComments.get(_key_1))
        val _tmpPhotos: MutableList<PhotoEntity>
        val _key_2: Long = _stmt.getLong(_columnIndexOfId)
        _tmpPhotos = checkNotNull(_collectionPhotos.get(_key_2))
        _result = AuditWithRelations(_tmpAudit,_tmpVenue,_tmpAnswers,_tmpComments,_tmpPhotos)
      } else {
        // No unsigned audit for the venue, for example after complete() has set its signature,
        // emits null.
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Blocking read that is read-only but runs in a transaction, so the audit rows and all four
   * relation queries see one consistent state.
   */
  public override fun getAuditsToSync(): List<AuditWithRelations> = performBlocking(__db,
      true, true) { _connection ->
    val _sql: String = "SELECT * FROM audits WHERE hasSynced = 0 AND completedAt IS NOT NULL"
    // Picks audits with completedAt set and hasSynced 0; hasFailedSync is not filtered, so audits
    // flagged by markAsFailed are still returned.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfVenueId: Int = getColumnIndexOrThrow(_stmt, "venueId")
      val _columnIndexOfScheduleId: Int = getColumnIndexOrThrow(_stmt, "scheduleId")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfLocalSignatureUri: Int = getColumnIndexOrThrow(_stmt, "localSignatureUri")
      val _columnIndexOfRemoteSignaturePath: Int = getColumnIndexOrThrow(_stmt, "remoteSignaturePath")
      val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
      val _columnIndexOfHasSynced: Int = getColumnIndexOrThrow(_stmt, "hasSynced")
      val _columnIndexOfHasFailedSync: Int = getColumnIndexOrThrow(_stmt, "hasFailedSync")
      val _collectionVenue: LongSparseArray<VenueEntity?> = LongSparseArray<VenueEntity?>()
      val _collectionAnswers: LongSparseArray<MutableList<AnswerWithRelations>> =
          LongSparseArray<MutableList<AnswerWithRelations>>()
      val _collectionComments: LongSparseArray<MutableList<CommentEntity>> =
          LongSparseArray<MutableList<CommentEntity>>()
      val _collectionPhotos: LongSparseArray<MutableList<PhotoEntity>> =
          LongSparseArray<MutableList<PhotoEntity>>()
      // Collecting keys for every pending audit lets each relation load with one IN query for all
      // of them, e.g. three audits give one answers query with three placeholders.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfVenueId)
        _collectionVenue.put(_key, null)
        val _key_1: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionAnswers.containsKey(_key_1)) {
          _collectionAnswers.put(_key_1, mutableListOf<AnswerWithRelations>())
        }
        val _key_2: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionComments.containsKey(_key_2)) {
          _collectionComments.put(_key_2, mutableListOf<CommentEntity>())
        }
        val _key_3: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionPhotos.containsKey(_key_3)) {
          _collectionPhotos.put(_key_3, mutableListOf<PhotoEntity>())
        }
      }
      _stmt.reset()
      __fetchRelationshipVenueAsVenueEntity(_connection, _collectionVenue)
      __fetchRelationshipAnswersAsAnswerWithRelations(_connection, _collectionAnswers)
      __fetchRelationshipCommentsAsCommentEntity(_connection, _collectionComments)
      __fetchRelationshipPhotosAsPhotoEntity(_connection, _collectionPhotos)
      // Results are added in the order the second pass steps the rows; an empty query returns an
      // empty list.
      val _result: MutableList<AuditWithRelations> = mutableListOf()
      while (_stmt.step()) {
        val _item: AuditWithRelations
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
        val _tmpAudit: AuditEntity
        _tmpAudit = AuditEntity(_tmpId,_tmpVenueId,_tmpScheduleId,_tmpCreatedAt,_tmpLatitude,_tmpLongitude,_tmpLocalSignatureUri,_tmpRemoteSignaturePath,_tmpCompletedAt,_tmpHasSynced,_tmpHasFailedSync)
        val _tmpVenue: VenueEntity
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_columnIndexOfVenueId)
        val _tmp_2: VenueEntity?
        _tmp_2 = _collectionVenue.get(_tmpKey)
        if (_tmp_2 == null) {
          // A single audit whose venue is missing makes the whole call throw, so no partial list
          // is returned.
          error("Relationship item 'venue' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'venueId' and entityColumn named 'id'.")
        } else {
          _tmpVenue = _tmp_2
        }
        val _tmpAnswers: MutableList<AnswerWithRelations>
        // Keys are read again from the current row, so each audit picks up the lists filled for
        // its own id.
        val _key_4: Long = _stmt.getLong(_columnIndexOfId)
        _tmpAnswers = checkNotNull(_collectionAnswers.get(_key_4))
        val _tmpComments: MutableList<CommentEntity>
        val _key_1_1: Long = _stmt.getLong(_columnIndexOfId)
        _tmpComments = checkNotNull(_collectionComments.get(_key_1_1))
        val _tmpPhotos: MutableList<PhotoEntity>
        val _key_2_1: Long = _stmt.getLong(_columnIndexOfId)
        _tmpPhotos = checkNotNull(_collectionPhotos.get(_key_2_1))
        _item = AuditWithRelations(_tmpAudit,_tmpVenue,_tmpAnswers,_tmpComments,_tmpPhotos)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reruns when questions or question_groups change, emitting every group with its questions; no
   * groups gives an empty list.
   */
  public override fun showQuestionGroups(): Flow<List<QuestionGroupWithRelations>> =
      createFlow(__db, true, arrayOf("questions", "question_groups")) { _connection ->
    val _sql: String = "SELECT * FROM question_groups"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _collectionQuestions: LongSparseArray<MutableList<QuestionEntity>> =
          LongSparseArray<MutableList<QuestionEntity>>()
      // First pass records one empty list per group id before any question is loaded.
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionQuestions.containsKey(_key)) {
          _collectionQuestions.put(_key, mutableListOf<QuestionEntity>())
        }
      }
      _stmt.reset()
      // One questions query keyed on questionGroupId fills every group's list at once.
      __fetchRelationshipQuestionsAsQuestionEntity(_connection, _collectionQuestions)
      val _result: MutableList<QuestionGroupWithRelations> = mutableListOf()
      while (_stmt.step()) {
        val _item: QuestionGroupEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        _item = QuestionGroupEntity(_tmpId,_tmpName)
        val _tmpQuestions: MutableList<QuestionEntity>
        val _key_1: Long = _stmt.getLong(_columnIndexOfId)
        // A group with no questions keeps the empty list created in the first pass.
        _tmpQuestions = checkNotNull(_collectionQuestions.get(_key_1))
        val _item_1: QuestionGroupWithRelations = QuestionGroupWithRelations(_item,_tmpQuestions)
        _result.add(_item_1)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Emits a non-null group; the flow reruns on changes to questions or question_groups and
   * rebuilds the group with its current questions.
   */
  public override fun showQuestionGroup(questionGroupId: Long): Flow<QuestionGroupWithRelations> =
      createFlow(__db, true, arrayOf("questions", "question_groups")) { _connection ->
    val _sql: String = "SELECT * FROM question_groups WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, questionGroupId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _collectionQuestions: LongSparseArray<MutableList<QuestionEntity>> =
          LongSparseArray<MutableList<QuestionEntity>>()
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfId)
        if (!_collectionQuestions.containsKey(_key)) {
          _collectionQuestions.put(_key, mutableListOf<QuestionEntity>())
        }
      }
      _stmt.reset()
      __fetchRelationshipQuestionsAsQuestionEntity(_connection, _collectionQuestions)
      val _result: QuestionGroupWithRelations
      // At most one row is used; the WHERE clause is on id.
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _item: QuestionGroupEntity = QuestionGroupEntity(_tmpId,_tmpName)
        val _tmpQuestions: MutableList<QuestionEntity>
        val _key: Long = _stmt.getLong(_columnIndexOfId)
        _tmpQuestions = checkNotNull(_collectionQuestions.get(_key))
        _result = QuestionGroupWithRelations(_item,_tmpQuestions)
      } else {
        // An unknown id makes the flow throw IllegalStateException rather than emit, and so does a
        // rerun after the group is deleted, for example by deleteQuestionGroups.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <uk.co.torvibex.genuinedining.`data`.database.model.QuestionGroupWithRelations>.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Read-only, outside a transaction; returns the first answer matching both ids, or null when
   * there is none.
   */
  public override fun getAnswerForQuestion(auditId: Long, questionId: Long): AnswerEntity? =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM answers WHERE auditId = ? AND questionId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, auditId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, questionId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfAuditId: Int = getColumnIndexOrThrow(_stmt, "auditId")
      val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionId")
      val _columnIndexOfScore: Int = getColumnIndexOrThrow(_stmt, "score")
      val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
      val _result: AnswerEntity?
      if (_stmt.step()) {
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpAuditId: Long
        _tmpAuditId = _stmt.getLong(_columnIndexOfAuditId)
        val _tmpQuestionId: Long
        _tmpQuestionId = _stmt.getLong(_columnIndexOfQuestionId)
        val _tmpScore: Int?
        if (_stmt.isNull(_columnIndexOfScore)) {
          _tmpScore = null
        } else {
          // The score is read as Long and narrowed to Int, mirroring the widening done when it was
          // bound.
          _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
        }
        val _tmpText: String?
        if (_stmt.isNull(_columnIndexOfText)) {
          _tmpText = null
        } else {
          _tmpText = _stmt.getText(_columnIndexOfText)
        }
        _result = AnswerEntity(_tmpId,_tmpAuditId,_tmpQuestionId,_tmpScore,_tmpText)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets location, signature and completion time in one UPDATE. Once localSignatureUri is non-null
   * the audit drops out of hasInProgress and showForVenue, and with completedAt set and hasSynced
   * 0 it is returned by getAuditsToSync.
   */
  public override fun complete(
    auditId: Long,
    latitude: Double,
    longitude: Double,
    signatureUri: String,
  ): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE audits SET
        |        latitude = ?,
        |        longitude = ?,
        |        completedAt = DATETIME(),
        |        localSignatureUri = ?
        |        WHERE id = ?
        |    
        """.trimMargin()
    // DATETIME() with no arguments yields the current UTC time as text in the form YYYY-MM-DD
    // HH:MM:SS, taken from the database rather than from a bound parameter.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindDouble(_argIndex, latitude)
      _argIndex = 2
      _stmt.bindDouble(_argIndex, longitude)
      _argIndex = 3
      _stmt.bindText(_argIndex, signatureUri)
      _argIndex = 4
      _stmt.bindLong(_argIndex, auditId)
      // step() executes the UPDATE; an auditId that matches no row changes nothing and raises no
      // error.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Records only the remote signature path; hasSynced and completedAt stay as they are, so this
   * alone does not remove the audit from getAuditsToSync.
   */
  public override fun markSignatureAsSynced(auditId: Long, signaturePath: String): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE audits SET remoteSignaturePath = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, signaturePath)
      _argIndex = 2
      _stmt.bindLong(_argIndex, auditId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets hasFailedSync to 1 and leaves hasSynced at its current value, so a failed audit remains a
   * sync candidate.
   */
  public override fun markAsFailed(auditId: Long): Unit = performBlocking(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE audits SET hasFailedSync = 1 WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, auditId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the audits row by id; flows watching audits rerun, and a show flow for this id then
   * emits null.
   */
  public override fun delete(auditId: Long): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM audits WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, auditId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every comment tied to the given last audit; an id with no comments deletes nothing.
   */
  public override fun deleteLastAuditComments(lastAuditId: Long): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM last_audit_comments WHERE lastAuditId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, lastAuditId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Changes only the comment text; type and auditId are untouched, and an unknown commentId
   * matches no row.
   */
  public override fun updateComment(commentId: Long, comment: String): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE comments SET comment = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, comment)
      _argIndex = 2
      _stmt.bindLong(_argIndex, commentId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Keeps one last audit per venue by deleting every other row for it, e.g. venue 5 with rows 10,
   * 11 and 12 and lastAuditId 12 loses 10 and 11; if lastAuditId is not among them, all rows for
   * the venue are deleted.
   */
  public override fun deleteOldLastAudit(venueId: Long, lastAuditId: Long): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM last_audits WHERE venueId = ? AND id != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, venueId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, lastAuditId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes questions of one group whose ids are not in the given list, e.g. group 3 with ids [4,
   * 9] keeps questions 4 and 9 and drops the rest of group 3.
   */
  public override fun deleteOldQuestions(questionGroupId: Long, ids: List<Long>): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM questions WHERE questionGroupId = ? AND id NOT IN (")
    val _inputSize: Int = ids.size
    // One placeholder per id. An empty list produces NOT IN (), which SQLite accepts and treats as
    // true for every row, so every question in the group is deleted.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, questionGroupId)
      // Index 1 holds the group id, so the ids take indexes 2 onward, e.g. [4, 9] binds 4 at 2 and
      // 9 at 3.
      _argIndex = 2
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every group whose id is absent from the list; an empty list gives NOT IN () and
   * removes all groups.
   */
  public override fun deleteOldQuestionGroups(ids: List<Long>): Unit = performBlocking(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM question_groups WHERE id NOT IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // There is no leading parameter here, so ids bind from index 1.
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every question group; showQuestionGroups then emits an empty list and any open
   * showQuestionGroup flow throws on its rerun.
   */
  public override fun deleteQuestionGroups(): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM question_groups"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces each null placeholder in _map with the venues row whose id equals its key; keys with
   * no venue stay null, and callers throw on them.
   */
  private fun __fetchRelationshipVenueAsVenueEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<VenueEntity?>) {
    // No parent rows means nothing to look up, so no query is built.
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys the work is split into batches so that no IN list exceeds 999 bound
    // parameters, the long-standing SQLite default limit on host parameters.
    if (_map.size() > 999) {
      // false makes each batch's results get copied back into _map, since single values are
      // written into a temporary map rather than appended to shared lists.
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipVenueAsVenueEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`name` FROM `venues` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    // Placeholder count equals the key count, and the loop below binds the keys in array order
    // from index 1, so the two stay aligned.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      // getColumnIndex returns -1 when the column is absent; the method then returns with
      // placeholders still null, and the finally block still closes the statement.
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes are used because the SELECT names its columns explicitly in this order.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // Only keys asked for are filled; a row for any other id is skipped.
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
   * Loads single questions by id for answers; it follows the venue lookup, leaving null any key
   * with no matching question.
   */
  private fun __fetchRelationshipQuestionAsQuestionEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<QuestionEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Same batching at 999 keys, with false so found questions are copied back into the caller's
    // map.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshipQuestionAsQuestionEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`questionGroupId`,`description`,`question`,`maxScore`,`optional`,`optionalTextField` FROM `questions` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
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
          // maxScore is narrowed from Long to Int; the two flags below are read back with != 0.
          _tmpMaxScore = _stmt.getLong(_columnIndexOfMaxScore).toInt()
          val _tmpOptional: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfOptional).toInt()
          _tmpOptional = _tmp != 0
          val _tmpOptionalTextField: Boolean
          val _tmp_1: Int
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
   * Appends each audit's answers to that audit's list in _map and attaches every answer's
   * question, fetched by a nested IN query, so one call covers all the given audits.
   */
  private fun __fetchRelationshipAnswersAsAnswerWithRelations(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<AnswerWithRelations>>) {
    if (_map.isEmpty()) {
      return
    }
    // true marks the values as shared lists: each batch appends into the same list objects, so
    // nothing needs copying back.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipAnswersAsAnswerWithRelations(_connection, _tmpMap)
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
    for (i in 0 until _map.size()) {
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
      val _columnIndexOfQuestionId: Int = 2
      val _columnIndexOfScore: Int = 3
      val _columnIndexOfText: Int = 4
      // Question ids from every answer row go into their own placeholder map, so a question used
      // by several answers is fetched once.
      val _collectionQuestion: LongSparseArray<QuestionEntity?> = LongSparseArray<QuestionEntity?>()
      while (_stmt.step()) {
        val _key: Long = _stmt.getLong(_columnIndexOfQuestionId)
        _collectionQuestion.put(_key, null)
      }
      // Rewinds the answers query after collecting question ids; the bound audit ids stay in place
      // for the second pass.
      _stmt.reset()
      // Runs on the same connection before the answers query is stepped again, so every question
      // is known when answers are built.
      __fetchRelationshipQuestionAsQuestionEntity(_connection, _collectionQuestion)
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<AnswerWithRelations>? = _map.get(_tmpKey)
        // An auditId absent from _map yields null here and its row is skipped instead of being
        // added anywhere.
        if (_tmpRelation != null) {
          val _item_1: AnswerWithRelations
          val _tmpAnswerEntity: AnswerEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAuditId: Long
          _tmpAuditId = _stmt.getLong(_columnIndexOfAuditId)
          val _tmpQuestionId: Long
          _tmpQuestionId = _stmt.getLong(_columnIndexOfQuestionId)
          val _tmpScore: Int?
          if (_stmt.isNull(_columnIndexOfScore)) {
            _tmpScore = null
          } else {
            _tmpScore = _stmt.getLong(_columnIndexOfScore).toInt()
          }
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          _tmpAnswerEntity = AnswerEntity(_tmpId,_tmpAuditId,_tmpQuestionId,_tmpScore,_tmpText)
          val _tmpQuestion: QuestionEntity?
          val _key_1: Long = _stmt.getLong(_columnIndexOfQuestionId)
          _tmpQuestion = _collectionQuestion.get(_key_1)
          // An answer pointing to a missing question throws IllegalStateException, which aborts
          // the whole read that requested it.
          if (_tmpQuestion == null) {
            error("Relationship item 'question' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'questionId' and entityColumn named 'id'.")
          }
          _item_1 = AnswerWithRelations(_tmpAnswerEntity,_tmpQuestion)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Appends comments to the list for their auditId; an audit with no comments keeps its empty
   * list.
   */
  private fun __fetchRelationshipCommentsAsCommentEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<CommentEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // Batched with true, so each batch adds to the caller's existing lists.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipCommentsAsCommentEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`auditId`,`type`,`comment` FROM `comments` WHERE `auditId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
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
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<CommentEntity>? = _map.get(_tmpKey)
        // Rows whose auditId has no list are skipped; each found comment is appended in query
        // order.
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
   * Appends photos to the list for their auditId in the order the query returns them.
   */
  private fun __fetchRelationshipPhotosAsPhotoEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<PhotoEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipPhotosAsPhotoEntity(_connection, _tmpMap)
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
    for (i in 0 until _map.size()) {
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
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<PhotoEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: PhotoEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAuditId: Long
          _tmpAuditId = _stmt.getLong(_columnIndexOfAuditId)
          val _tmpLocalUri: String
          _tmpLocalUri = _stmt.getText(_columnIndexOfLocalUri)
          // remotePath may be NULL while localUri is read as non-null text.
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
   * Fills each question group's list with the questions whose questionGroupId equals its key;
   * keyed on the group, not on the question id.
   */
  private fun __fetchRelationshipQuestionsAsQuestionEntity(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<QuestionEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      // Batched with true, since each group's list is shared with the caller and filled in place.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipQuestionsAsQuestionEntity(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`questionGroupId`,`description`,`question`,`maxScore`,`optional`,`optionalTextField` FROM `questions` WHERE `questionGroupId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "questionGroupId")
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
        // A question whose group is not in _map is skipped; matching ones are appended in query
        // order.
        val _tmpRelation: MutableList<QuestionEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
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
          _tmpMaxScore = _stmt.getLong(_columnIndexOfMaxScore).toInt()
          val _tmpOptional: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfOptional).toInt()
          _tmpOptional = _tmp != 0
          val _tmpOptionalTextField: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfOptionalTextField).toInt()
          _tmpOptionalTextField = _tmp_1 != 0
          _item_1 = QuestionEntity(_tmpId,_tmpQuestionGroupId,_tmpDescription,_tmpQuestion,_tmpMaxScore,_tmpOptional,_tmpOptionalTextField)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reports no type converters because every column here is read and written directly as integer,
   * real or text.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
