/*
 * Declares the Room queries for the telemetry_events queue, where status 0 marks a pending row and
 * status 1 a sent one. Callers read a batch of pending rows oldest first, mark those ids sent,
 * then delete sent rows. The delete methods return how many rows were removed.
 */
package com.fendelor.domain.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.fendelor.domain.database.entities.TelemetryEventEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface TelemetryEventDao {
    @Insert
    suspend fun insertEvent(entity: TelemetryEventEntity): Long

    @Insert
    suspend fun insertEvents(entities: List<TelemetryEventEntity>): List<Long>

    /** Returns pending events ordered by timestamp, at most [limit] of them. */
    @Query("SELECT * FROM telemetry_events WHERE status = 0 ORDER BY timestamp ASC LIMIT :limit")
    suspend fun getPendingEvents(limit: Int): List<TelemetryEventEntity>

    @Query("SELECT COUNT(*) FROM telemetry_events WHERE status = 0")
    suspend fun getPendingEventCount(): Int

    @Query("SELECT COUNT(*) FROM telemetry_events WHERE status = 0")
    fun observePendingEventCount(): Flow<Int>

    @Query("UPDATE telemetry_events SET status = 1 WHERE id IN (:ids)")
    suspend fun markEventsAsSent(ids: List<Long>)

    @Query("DELETE FROM telemetry_events WHERE status = 1")
    suspend fun deleteSentEvents(): Int

    /**
     * Only sent rows strictly older than the cutoff are removed. Pending rows stay whatever their
     * age.
     */
    @Query("DELETE FROM telemetry_events WHERE status = 1 AND timestamp < :timestamp")
    suspend fun deleteOldSentEvents(timestamp: Long): Int

    @Query("DELETE FROM telemetry_events")
    suspend fun deleteAllEvents(): Int
}
