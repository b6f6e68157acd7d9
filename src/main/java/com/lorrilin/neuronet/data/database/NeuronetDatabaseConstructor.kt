package com.lorrilin.neuronet.data.database

import androidx.room.RoomDatabaseConstructor

/**
 * Room generates the actual object for each platform, so none is written by hand.
 */
@Suppress("KotlinNoActualForExpect")
expect object NeuronetDatabaseConstructor : RoomDatabaseConstructor<NeuronetDatabase> {
    override fun initialize(): NeuronetDatabase
}
