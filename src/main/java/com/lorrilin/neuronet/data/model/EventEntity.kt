/*
 * Row of analytics_sdk_events with each field mapped to a snake_case column; properties is stored
 * as JSON text, and an id of 0 lets SQLite generate one.
 */
package com.lorrilin.neuronet.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "analytics_sdk_events")
data class EventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "event_name") val name: String,
    @ColumnInfo(name = "event_data") val properties: Map<String, String>,
    @ColumnInfo(name = "time_stamp") val timestamp: String,
    @ColumnInfo(name = "session_time_stamp") val sessionTimestamp: String
)
