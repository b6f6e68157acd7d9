/*
 * Room database at schema version 1 holding the single EventEntity table, using
 * EventPropertiesConverter for the properties map; NeuronetDatabase_Impl supplies eventDao().
 */
package com.lorrilin.neuronet.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.lorrilin.neuronet.data.model.EventEntity
import com.lorrilin.neuronet.data.model.EventPropertiesConverter

@Database(entities = [EventEntity::class], version = 1)
@TypeConverters(EventPropertiesConverter::class)
abstract class NeuronetDatabase : RoomDatabase() {
    abstract fun eventDao(): EventDao

    companion object
}
