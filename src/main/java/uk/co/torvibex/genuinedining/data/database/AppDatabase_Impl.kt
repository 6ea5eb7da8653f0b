/*
 * Describes an SQLite database of eleven tables (profile, venues, schedules, audits with their
 * comments, photos and answers, last audits with their comments, and question groups with
 * questions) and hands out one access object per data area. Room calls the open delegate built in
 * createOpenDelegate to create, drop, open and check these tables. onOpen must turn foreign keys
 * on for the cascade rules written into the DDL to fire. The column, key and index descriptions in
 * onValidateSchema must stay identical to the CREATE statements, or opening an existing database
 * fails validation. The same eleven table names are listed again for change tracking and for
 * clearing, so a new table has to be added in every one of these places.
 */
package uk.co.torvibex.genuinedining.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.Lazy
import kotlin.reflect.KClass
import uk.co.torvibex.genuinedining.data.database.dao.AuditDao
import uk.co.torvibex.genuinedining.data.database.dao.AuditDao_Impl
import uk.co.torvibex.genuinedining.data.database.dao.PhotoDao
import uk.co.torvibex.genuinedining.data.database.dao.PhotoDao_Impl
import uk.co.torvibex.genuinedining.data.database.dao.ProfileDao
import uk.co.torvibex.genuinedining.data.database.dao.ProfileDao_Impl
import uk.co.torvibex.genuinedining.data.database.dao.ScheduleDao
import uk.co.torvibex.genuinedining.data.database.dao.ScheduleDao_Impl
import uk.co.torvibex.genuinedining.data.database.dao.VenueDao
import uk.co.torvibex.genuinedining.data.database.dao.VenueDao_Impl

/**
 * Concrete database class: the schema lifecycle lives in createOpenDelegate, while the remaining
 * overrides give Room the table lists, converter needs and migrations it asks for.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:max-line-length", "UNCHECKED_CAST"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on first use with this database as its argument and then reused, so every
   * call to profileDao() and the other accessors on one instance returns the same object. Kotlin's
   * default lazy is synchronized, so concurrent first calls still build it once.
   */
  private val _profileDao: Lazy<ProfileDao> = lazy {
    ProfileDao_Impl(this)
  }

  private val _venueDao: Lazy<VenueDao> = lazy {
    VenueDao_Impl(this)
  }

  private val _auditDao: Lazy<AuditDao> = lazy {
    AuditDao_Impl(this)
  }

  private val _photoDao: Lazy<PhotoDao> = lazy {
    PhotoDao_Impl(this)
  }

  private val _scheduleDao: Lazy<ScheduleDao> = lazy {
    ScheduleDao_Impl(this)
  }

  /**
   * Schema version 1 and the two identity strings go to Room, which compares them with the string
   * stored in room_master_table to tell whether an existing file matches this schema. The first
   * string must stay equal to the one inserted at the end of createAllTables.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate = object : RoomOpenDelegate(1, "166f037e979e77ff76f8b13d0dd852d4", "cb897546c29ef92556070b5f67685a6a") {
      // Runs only when Room creates a fresh database. Each table here is created after every table
      // it references: venues before schedules, schedules before audits, audits before comments,
      // photos and answers, and question groups before questions.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `venues` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Deleting a venue deletes its schedules, and the cascade continues through audits to
        // their comments, photos and answers. For venue 5, that removes schedules with venueId 5
        // and audits with venueId 5 or with a scheduleId of one of those schedules. It then
        // removes every comment, photo and answer pointing at those audits.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `schedules` (`id` INTEGER NOT NULL, `venueId` INTEGER NOT NULL, `isOverdue` INTEGER NOT NULL, `date` TEXT NOT NULL, `completedAt` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`venueId`) REFERENCES `venues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Index on the foreign key column, so rows for one venue are found without a full scan,
        // including when a venue delete cascades.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_schedules_venueId` ON `schedules` (`venueId`)")
        // Like profile, venues, schedules and the question tables, last_audits has a plain integer
        // key without AUTOINCREMENT, so its id comes from the row being written.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `last_audits` (`id` INTEGER NOT NULL, `venueId` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `score` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`venueId`) REFERENCES `venues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_last_audits_venueId` ON `last_audits` (`venueId`)")
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are
        // deleted. The same applies to audits, comments, photos and answers.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `last_audit_comments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastAuditId` INTEGER NOT NULL, `type` TEXT NOT NULL, `comment` TEXT NOT NULL, FOREIGN KEY(`lastAuditId`) REFERENCES `last_audits`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_last_audit_comments_lastAuditId` ON `last_audit_comments` (`lastAuditId`)")
        // scheduleId may be NULL, and SQLite does not check a foreign key whose column is NULL, so
        // an audit can exist without a schedule. An audit with a schedule is deleted when either
        // its venue or its schedule is deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `venueId` INTEGER NOT NULL, `scheduleId` INTEGER, `createdAt` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `localSignatureUri` TEXT, `remoteSignaturePath` TEXT, `completedAt` TEXT, `hasSynced` INTEGER NOT NULL, `hasFailedSync` INTEGER NOT NULL, FOREIGN KEY(`venueId`) REFERENCES `venues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`scheduleId`) REFERENCES `schedules`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_audits_venueId` ON `audits` (`venueId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_audits_scheduleId` ON `audits` (`scheduleId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `comments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `auditId` INTEGER NOT NULL, `type` TEXT NOT NULL, `comment` TEXT NOT NULL, FOREIGN KEY(`auditId`) REFERENCES `audits`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_comments_auditId` ON `comments` (`auditId`)")
        // remotePath is nullable while localUri is required, so a photo row always has its local
        // reference, and the remote one may be filled later.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `photos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `auditId` INTEGER NOT NULL, `localUri` TEXT NOT NULL, `remotePath` TEXT, FOREIGN KEY(`auditId`) REFERENCES `audits`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_photos_auditId` ON `photos` (`auditId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `question_groups` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Deleting a question group deletes its questions, which in turn deletes every answer to
        // them through the answers table's second foreign key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `questions` (`id` INTEGER NOT NULL, `questionGroupId` INTEGER NOT NULL, `description` TEXT NOT NULL, `question` TEXT NOT NULL, `maxScore` INTEGER NOT NULL, `optional` INTEGER NOT NULL, `optionalTextField` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`questionGroupId`) REFERENCES `question_groups`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_questions_questionGroupId` ON `questions` (`questionGroupId`)")
        // An answer belongs to both an audit and a question, so deleting either parent removes the
        // answer. score and text are both nullable, so an answer may carry either, both or
        // neither.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `answers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `auditId` INTEGER NOT NULL, `questionId` INTEGER NOT NULL, `score` INTEGER, `text` TEXT, FOREIGN KEY(`auditId`) REFERENCES `audits`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`questionId`) REFERENCES `questions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_answers_auditId` ON `answers` (`auditId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_answers_questionId` ON `answers` (`questionId`)")
        // Room's own bookkeeping table, which holds the schema identity checked on later opens.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps this table at a single row. Running creation again
        // overwrites the identity instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '166f037e979e77ff76f8b13d0dd852d4')")
      }

      // Drops every entity table but leaves room_master_table in place. SQLite drops each table's
      // indexes with the table. With foreign keys on, dropping a parent deletes its rows first, so
      // cascades empty child tables that are dropped later in the list.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `profile`")
        connection.execSQL("DROP TABLE IF EXISTS `venues`")
        connection.execSQL("DROP TABLE IF EXISTS `schedules`")
        connection.execSQL("DROP TABLE IF EXISTS `last_audits`")
        connection.execSQL("DROP TABLE IF EXISTS `last_audit_comments`")
        connection.execSQL("DROP TABLE IF EXISTS `audits`")
        connection.execSQL("DROP TABLE IF EXISTS `comments`")
        connection.execSQL("DROP TABLE IF EXISTS `photos`")
        connection.execSQL("DROP TABLE IF EXISTS `question_groups`")
        connection.execSQL("DROP TABLE IF EXISTS `questions`")
        connection.execSQL("DROP TABLE IF EXISTS `answers`")
      }

      // Nothing is seeded on creation, so every table starts empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Before any migration step runs, Room's FTS content-sync triggers are removed from the
      // connection so they do not fire while tables are being changed.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // No extra work is done after migrations.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks all eleven tables in the order they are created. For each one it builds the
      // expected TableInfo from the column, foreign key and index descriptions below, reads the
      // real one from the database with TableInfo.read, and compares them. The first mismatch
      // returns a failed result whose message names the table, its entity class and the Expected
      // and Found descriptions, so tables later in the list are not checked. Column arguments are
      // name, type, not-null flag, primary key position (1 for id, 0 otherwise), default value and
      // origin.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsProfile: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsProfile.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("firstName", TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfile.put("lastName", TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProfile: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesProfile: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoProfile: TableInfo = TableInfo("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile)
        val _existingProfile: TableInfo = TableInfo.read(connection, "profile")
        // Any difference in column type, nullability, key position, foreign keys or indexes makes
        // this false. For example, a profile table whose lastName lacked NOT NULL would be
        // reported here.
        if (!_infoProfile.equals(_existingProfile)) {
          // trimMargin strips the leading bars, so the message lists the table and entity on one
          // line, followed by the expected and found descriptions on their own lines.
          return ValidationResult(false, """
              |profile(uk.co.torvibex.genuinedining.data.database.model.ProfileEntity).
              | Expected:
              |${_infoProfile}
              | Found:
              |${_existingProfile}
              """.trimMargin())
        }
        // venues has no foreign keys or indexes, so both sets stay empty and must also be empty in
        // the database.
        val _columnsVenues: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsVenues.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVenues.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVenues: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesVenues: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoVenues: TableInfo = TableInfo("venues", _columnsVenues, _foreignKeysVenues, _indicesVenues)
        val _existingVenues: TableInfo = TableInfo.read(connection, "venues")
        if (!_infoVenues.equals(_existingVenues)) {
          return ValidationResult(false, """
              |venues(uk.co.torvibex.genuinedining.data.database.model.VenueEntity).
              | Expected:
              |${_infoVenues}
              | Found:
              |${_existingVenues}
              """.trimMargin())
        }
        // Expected description of schedules. completedAt is the only nullable column, which
        // matches the TEXT column without NOT NULL in its CREATE statement.
        val _columnsSchedules: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsSchedules.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchedules.put("venueId", TableInfo.Column("venueId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchedules.put("isOverdue", TableInfo.Column("isOverdue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchedules.put("date", TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSchedules.put("completedAt", TableInfo.Column("completedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSchedules: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        // ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, the local columns and the referenced columns. They must read exactly as in the
        // DDL, so changing ON DELETE CASCADE there without changing "CASCADE" here fails
        // validation.
        _foreignKeysSchedules.add(TableInfo.ForeignKey("venues", "CASCADE", "NO ACTION", listOf("venueId"), listOf("id")))
        val _indicesSchedules: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Index arguments are the name, the unique flag (false here), the columns and their sort
        // orders. The name has to equal the one used in CREATE INDEX.
        _indicesSchedules.add(TableInfo.Index("index_schedules_venueId", false, listOf("venueId"), listOf("ASC")))
        val _infoSchedules: TableInfo = TableInfo("schedules", _columnsSchedules, _foreignKeysSchedules, _indicesSchedules)
        val _existingSchedules: TableInfo = TableInfo.read(connection, "schedules")
        if (!_infoSchedules.equals(_existingSchedules)) {
          return ValidationResult(false, """
              |schedules(uk.co.torvibex.genuinedining.data.database.model.ScheduleEntity).
              | Expected:
              |${_infoSchedules}
              | Found:
              |${_existingSchedules}
              """.trimMargin())
        }
        // last_audits mirrors schedules in shape: one cascading foreign key to venues, its index,
        // and a nullable score.
        val _columnsLastAudits: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsLastAudits.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastAudits.put("venueId", TableInfo.Column("venueId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastAudits.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastAudits.put("score", TableInfo.Column("score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLastAudits: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        _foreignKeysLastAudits.add(TableInfo.ForeignKey("venues", "CASCADE", "NO ACTION", listOf("venueId"), listOf("id")))
        val _indicesLastAudits: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesLastAudits.add(TableInfo.Index("index_last_audits_venueId", false, listOf("venueId"), listOf("ASC")))
        val _infoLastAudits: TableInfo = TableInfo("last_audits", _columnsLastAudits, _foreignKeysLastAudits, _indicesLastAudits)
        val _existingLastAudits: TableInfo = TableInfo.read(connection, "last_audits")
        if (!_infoLastAudits.equals(_existingLastAudits)) {
          return ValidationResult(false, """
              |last_audits(uk.co.torvibex.genuinedining.data.database.model.LastAuditEntity).
              | Expected:
              |${_infoLastAudits}
              | Found:
              |${_existingLastAudits}
              """.trimMargin())
        }
        // last_audit_comments is checked against last_audits as its parent. Its id column still
        // has primary key position 1 even though it is AUTOINCREMENT.
        val _columnsLastAuditComments: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsLastAuditComments.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastAuditComments.put("lastAuditId", TableInfo.Column("lastAuditId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastAuditComments.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastAuditComments.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLastAuditComments: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        _foreignKeysLastAuditComments.add(TableInfo.ForeignKey("last_audits", "CASCADE", "NO ACTION", listOf("lastAuditId"), listOf("id")))
        val _indicesLastAuditComments: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesLastAuditComments.add(TableInfo.Index("index_last_audit_comments_lastAuditId", false, listOf("lastAuditId"), listOf("ASC")))
        val _infoLastAuditComments: TableInfo = TableInfo("last_audit_comments", _columnsLastAuditComments, _foreignKeysLastAuditComments, _indicesLastAuditComments)
        val _existingLastAuditComments: TableInfo = TableInfo.read(connection, "last_audit_comments")
        if (!_infoLastAuditComments.equals(_existingLastAuditComments)) {
          return ValidationResult(false, """
              |last_audit_comments(uk.co.torvibex.genuinedining.data.database.model.LastAuditCommentEntity).
              | Expected:
              |${_infoLastAuditComments}
              | Found:
              |${_existingLastAuditComments}
              """.trimMargin())
        }
        // audits has the most columns. The six nullable ones (scheduleId, latitude, longitude,
        // both signature columns and completedAt) must report not-null as false, while hasSynced
        // and hasFailedSync must report true.
        val _columnsAudits: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsAudits.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudits.put("venueId", TableInfo.Column("venueId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudits.put("scheduleId", TableInfo.Column("scheduleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudits.put("createdAt", TableInfo.Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudits.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudits.put("longitude", TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudits.put("localSignatureUri", TableInfo.Column("localSignatureUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudits.put("remoteSignaturePath", TableInfo.Column("remoteSignaturePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudits.put("completedAt", TableInfo.Column("completedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudits.put("hasSynced", TableInfo.Column("hasSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudits.put("hasFailedSync", TableInfo.Column("hasFailedSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAudits: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        // Both foreign keys of audits must be present. Because these are sets, the order in which
        // they are added does not matter for the comparison.
        _foreignKeysAudits.add(TableInfo.ForeignKey("venues", "CASCADE", "NO ACTION", listOf("venueId"), listOf("id")))
        _foreignKeysAudits.add(TableInfo.ForeignKey("schedules", "CASCADE", "NO ACTION", listOf("scheduleId"), listOf("id")))
        val _indicesAudits: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesAudits.add(TableInfo.Index("index_audits_venueId", false, listOf("venueId"), listOf("ASC")))
        _indicesAudits.add(TableInfo.Index("index_audits_scheduleId", false, listOf("scheduleId"), listOf("ASC")))
        val _infoAudits: TableInfo = TableInfo("audits", _columnsAudits, _foreignKeysAudits, _indicesAudits)
        val _existingAudits: TableInfo = TableInfo.read(connection, "audits")
        if (!_infoAudits.equals(_existingAudits)) {
          return ValidationResult(false, """
              |audits(uk.co.torvibex.genuinedining.data.database.model.AuditEntity).
              | Expected:
              |${_infoAudits}
              | Found:
              |${_existingAudits}
              """.trimMargin())
        }
        // comments has the same four-column shape as last_audit_comments but hangs off audits
        // through auditId.
        val _columnsComments: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsComments.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("auditId", TableInfo.Column("auditId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsComments.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysComments: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        _foreignKeysComments.add(TableInfo.ForeignKey("audits", "CASCADE", "NO ACTION", listOf("auditId"), listOf("id")))
        val _indicesComments: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesComments.add(TableInfo.Index("index_comments_auditId", false, listOf("auditId"), listOf("ASC")))
        val _infoComments: TableInfo = TableInfo("comments", _columnsComments, _foreignKeysComments, _indicesComments)
        val _existingComments: TableInfo = TableInfo.read(connection, "comments")
        if (!_infoComments.equals(_existingComments)) {
          return ValidationResult(false, """
              |comments(uk.co.torvibex.genuinedining.data.database.model.CommentEntity).
              | Expected:
              |${_infoComments}
              | Found:
              |${_existingComments}
              """.trimMargin())
        }
        // photos expects localUri to be not-null and remotePath to be nullable, matching the
        // CREATE statement.
        val _columnsPhotos: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsPhotos.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotos.put("auditId", TableInfo.Column("auditId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotos.put("localUri", TableInfo.Column("localUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPhotos.put("remotePath", TableInfo.Column("remotePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPhotos: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        _foreignKeysPhotos.add(TableInfo.ForeignKey("audits", "CASCADE", "NO ACTION", listOf("auditId"), listOf("id")))
        val _indicesPhotos: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesPhotos.add(TableInfo.Index("index_photos_auditId", false, listOf("auditId"), listOf("ASC")))
        val _infoPhotos: TableInfo = TableInfo("photos", _columnsPhotos, _foreignKeysPhotos, _indicesPhotos)
        val _existingPhotos: TableInfo = TableInfo.read(connection, "photos")
        if (!_infoPhotos.equals(_existingPhotos)) {
          return ValidationResult(false, """
              |photos(uk.co.torvibex.genuinedining.data.database.model.PhotoEntity).
              | Expected:
              |${_infoPhotos}
              | Found:
              |${_existingPhotos}
              """.trimMargin())
        }
        // question_groups, like venues and profile, has no foreign keys or indexes.
        val _columnsQuestionGroups: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsQuestionGroups.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestionGroups.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQuestionGroups: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesQuestionGroups: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoQuestionGroups: TableInfo = TableInfo("question_groups", _columnsQuestionGroups, _foreignKeysQuestionGroups, _indicesQuestionGroups)
        val _existingQuestionGroups: TableInfo = TableInfo.read(connection, "question_groups")
        if (!_infoQuestionGroups.equals(_existingQuestionGroups)) {
          return ValidationResult(false, """
              |question_groups(uk.co.torvibex.genuinedining.data.database.model.QuestionGroupEntity).
              | Expected:
              |${_infoQuestionGroups}
              | Found:
              |${_existingQuestionGroups}
              """.trimMargin())
        }
        // All seven question columns are not-null, including maxScore, optional and
        // optionalTextField, so a database where any of them allows NULL is rejected.
        val _columnsQuestions: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsQuestions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestions.put("questionGroupId", TableInfo.Column("questionGroupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestions.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestions.put("question", TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestions.put("maxScore", TableInfo.Column("maxScore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestions.put("optional", TableInfo.Column("optional", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestions.put("optionalTextField", TableInfo.Column("optionalTextField", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQuestions: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        _foreignKeysQuestions.add(TableInfo.ForeignKey("question_groups", "CASCADE", "NO ACTION", listOf("questionGroupId"), listOf("id")))
        val _indicesQuestions: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesQuestions.add(TableInfo.Index("index_questions_questionGroupId", false, listOf("questionGroupId"), listOf("ASC")))
        val _infoQuestions: TableInfo = TableInfo("questions", _columnsQuestions, _foreignKeysQuestions, _indicesQuestions)
        val _existingQuestions: TableInfo = TableInfo.read(connection, "questions")
        if (!_infoQuestions.equals(_existingQuestions)) {
          return ValidationResult(false, """
              |questions(uk.co.torvibex.genuinedining.data.database.model.QuestionEntity).
              | Expected:
              |${_infoQuestions}
              | Found:
              |${_existingQuestions}
              """.trimMargin())
        }
        // answers is the only table besides audits with two foreign keys and two indexes. All four
        // must match for the check to pass.
        val _columnsAnswers: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
        _columnsAnswers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnswers.put("auditId", TableInfo.Column("auditId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnswers.put("questionId", TableInfo.Column("questionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnswers.put("score", TableInfo.Column("score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnswers.put("text", TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAnswers: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        _foreignKeysAnswers.add(TableInfo.ForeignKey("audits", "CASCADE", "NO ACTION", listOf("auditId"), listOf("id")))
        _foreignKeysAnswers.add(TableInfo.ForeignKey("questions", "CASCADE", "NO ACTION", listOf("questionId"), listOf("id")))
        val _indicesAnswers: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesAnswers.add(TableInfo.Index("index_answers_auditId", false, listOf("auditId"), listOf("ASC")))
        _indicesAnswers.add(TableInfo.Index("index_answers_questionId", false, listOf("questionId"), listOf("ASC")))
        val _infoAnswers: TableInfo = TableInfo("answers", _columnsAnswers, _foreignKeysAnswers, _indicesAnswers)
        val _existingAnswers: TableInfo = TableInfo.read(connection, "answers")
        if (!_infoAnswers.equals(_existingAnswers)) {
          return ValidationResult(false, """
              |answers(uk.co.torvibex.genuinedining.data.database.model.AnswerEntity).
              | Expected:
              |${_infoAnswers}
              | Found:
              |${_existingAnswers}
              """.trimMargin())
        }
        // Reached only when all eleven tables matched.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No FTS shadow tables and no views exist, so both maps are empty. Every entity table is listed
   * so that a write to any of them notifies observers watching that table.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf<String, MutableSet<String>>()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "profile", "venues", "schedules", "last_audits", "last_audit_comments", "audits", "comments", "photos", "question_groups", "questions", "answers")
  }

  /**
   * true tells Room the schema has foreign keys, so it relaxes enforcement while deleting. That
   * way the listed order, which puts parents before children, does not trip constraints. Rows are
   * deleted, but the tables themselves remain.
   */
  public override fun clearAllTables() {
    super.performClear(true, "profile", "venues", "schedules", "last_audits", "last_audit_comments", "audits", "comments", "photos", "question_groups", "questions", "answers")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, and Room uses this
   * to check that those converters were supplied. Each entry comes from the matching DAO
   * implementation.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>()
    _typeConvertersMap.put(ProfileDao::class, ProfileDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VenueDao::class, VenueDao_Impl.requiredConverters)
    _typeConvertersMap.put(AuditDao::class, AuditDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PhotoDao::class, PhotoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ScheduleDao::class, ScheduleDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are needed, so an empty set is returned.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * No automatic migrations are supplied, so any version change depends on migrations or fallback
   * settings given elsewhere.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the single lazily built DAO for this database instance, creating it on
   * the first call.
   */
  public override fun profileDao(): ProfileDao = _profileDao.value

  public override fun venueDao(): VenueDao = _venueDao.value

  public override fun auditDao(): AuditDao = _auditDao.value

  public override fun photoDao(): PhotoDao = _photoDao.value

  public override fun scheduleDao(): ScheduleDao = _scheduleDao.value
}
