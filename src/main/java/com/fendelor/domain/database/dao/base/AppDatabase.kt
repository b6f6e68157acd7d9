/*
 * Declares the Room database over five entity tables at schema version 6, with
 * JsonElementConverter available for column conversion. It exposes one DAO per table area.
 * AppDatabase_Impl supplies the concrete DAOs and the table setup.
 */
package com.fendelor.domain.database.dao.base

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.fendelor.domain.database.dao.TelemetryEventDao
import com.fendelor.domain.database.dao.UserConfigDao
import com.fendelor.domain.database.dao.UserExperiementDao
import com.fendelor.domain.database.dao.chat.ChatMessageDao
import com.fendelor.domain.database.dao.chat.ChatTypingDao
import com.fendelor.domain.database.dao.converters.JsonElementConverter
import com.fendelor.domain.database.entities.ConfigEntity
import com.fendelor.domain.database.entities.TelemetryEventEntity
import com.fendelor.domain.database.entities.UserExperimentEntity
import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import com.fendelor.domain.database.entities.chat.ChatTypingEntity

/**
 * The version here must equal the version passed to RoomOpenDelegate in AppDatabase_Impl. Changing
 * the entity list or version means the table SQL and the schema validation there must match again.
 */
@Database(
    entities = [
        UserExperimentEntity::class,
        TelemetryEventEntity::class,
        ChatMessageEntity::class,
        ChatTypingEntity::class,
        ConfigEntity::class
    ],
    version = 6
)
@TypeConverters(JsonElementConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor is backed by a lazily built instance in AppDatabase_Impl, so repeated calls
     * return the same DAO.
     */
    abstract fun userExperiementDao(): UserExperiementDao
    abstract fun eventDao(): TelemetryEventDao

    abstract fun chatMessageDao(): ChatMessageDao
    abstract fun chatTypingDao(): ChatTypingDao
    abstract fun userConfigDao(): UserConfigDao
}
