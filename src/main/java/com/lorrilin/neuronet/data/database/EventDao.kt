/*
 * Declares Room access to analytics_sdk_events: insert one event, read all rows or a limited
 * batch, delete rows by an id list returning how many went, and observe the table as a Flow.
 */
package com.lorrilin.neuronet.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lorrilin.neuronet.data.model.EventEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface EventDao {

    /**
     * ABORT makes the insert fail on a clashing id instead of replacing the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(eventEntity: EventEntity): Long

    @Query("SELECT * FROM analytics_sdk_events")
    suspend fun getAll(): List<EventEntity>

    @Query("SELECT * FROM analytics_sdk_events LIMIT :limit")
    suspend fun getEventsWithLimit(limit: Int): List<EventEntity>

    @Query("DELETE FROM analytics_sdk_events WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>): Int

    @Query("SELECT * FROM analytics_sdk_events")
    fun observeEvents(): Flow<List<EventEntity>>
}
