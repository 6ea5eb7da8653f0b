/*
 * Declares the Room database: the eleven entity tables it holds and the five DAOs that read and
 * write them. Room builds the concrete subclass, and each DAO works on this single database.
 */
package uk.co.torvibex.genuinedining.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import uk.co.torvibex.genuinedining.data.database.dao.AuditDao
import uk.co.torvibex.genuinedining.data.database.dao.PhotoDao
import uk.co.torvibex.genuinedining.data.database.dao.ProfileDao
import uk.co.torvibex.genuinedining.data.database.dao.ScheduleDao
import uk.co.torvibex.genuinedining.data.database.dao.VenueDao
import uk.co.torvibex.genuinedining.data.database.model.AnswerEntity
import uk.co.torvibex.genuinedining.data.database.model.AuditEntity
import uk.co.torvibex.genuinedining.data.database.model.CommentEntity
import uk.co.torvibex.genuinedining.data.database.model.LastAuditCommentEntity
import uk.co.torvibex.genuinedining.data.database.model.LastAuditEntity
import uk.co.torvibex.genuinedining.data.database.model.PhotoEntity
import uk.co.torvibex.genuinedining.data.database.model.ProfileEntity
import uk.co.torvibex.genuinedining.data.database.model.QuestionEntity
import uk.co.torvibex.genuinedining.data.database.model.QuestionGroupEntity
import uk.co.torvibex.genuinedining.data.database.model.ScheduleEntity
import uk.co.torvibex.genuinedining.data.database.model.VenueEntity

/**
 * The version must rise whenever a listed entity's tables or columns change, or Room refuses to
 * open the file already on the device. A DAO query can only name tables of entities in this list.
 */
@Database(
    entities = [
        VenueEntity::class,
        ScheduleEntity::class,
        ProfileEntity::class,
        AuditEntity::class,
        LastAuditEntity::class,
        LastAuditCommentEntity::class,
        QuestionEntity::class,
        QuestionGroupEntity::class,
        AnswerEntity::class,
        CommentEntity::class,
        PhotoEntity::class,
    ],
    version = 2
)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor is abstract and Room supplies the implementation. For example, PhotoDao_Impl
     * receives this database and runs its statements on it.
     */
    abstract fun venueDao(): VenueDao

    abstract fun scheduleDao(): ScheduleDao

    abstract fun profileDao(): ProfileDao

    abstract fun auditDao(): AuditDao

    abstract fun photoDao(): PhotoDao
}
