package com.lorrilin.neuronet.data.database

import androidx.room.RoomDatabaseConstructor

/**
 * Builds the database class Room generates (kapt) for this module.
 */
object NeuronetDatabaseConstructor : RoomDatabaseConstructor<NeuronetDatabase> {
    override fun initialize(): NeuronetDatabase = NeuronetDatabase_Impl()
}
