/*
 * Opens one Room AppDatabase for the app and exposes its four DAOs as separate bindings, so a
 * repository can ask for a single DAO instead of the whole database. Every DAO provider takes the
 * singleton AppDatabase, so all DAOs come from the same database instance.
 */
package com.fendelor.domain.di

import android.content.Context
import androidx.room.Room
import com.fendelor.domain.database.dao.UserConfigDao
import com.fendelor.domain.database.dao.UserExperiementDao
import com.fendelor.domain.database.dao.base.AppDatabase
import com.fendelor.domain.database.dao.chat.ChatMessageDao
import com.fendelor.domain.database.dao.chat.ChatTypingDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseProvider {


    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
        // If the schema version changes with no migration, fallbackToDestructiveMigration drops
        // and recreates the tables, so stored rows are lost instead of the app crashing; renaming
        // the file would open a new, empty database.
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "Connecto.db"
        ).fallbackToDestructiveMigration()
            .build()
    }

    @Singleton
    @Provides
    fun getChatMessageDao(appDatabase: AppDatabase): ChatMessageDao {
        return appDatabase.chatMessageDao()
    }

    @Singleton
    @Provides
    fun getChatTypingDao(appDatabase: AppDatabase): ChatTypingDao {
        return appDatabase.chatTypingDao()
    }

    @Singleton
    @Provides
    fun getUserConfigDao(appDatabase: AppDatabase): UserConfigDao {
        return appDatabase.userConfigDao()
    }

    @Singleton
    @Provides
    fun getUserExperimentDao(appDatabase: AppDatabase): UserExperiementDao {
        return appDatabase.userExperiementDao()
    }

}
