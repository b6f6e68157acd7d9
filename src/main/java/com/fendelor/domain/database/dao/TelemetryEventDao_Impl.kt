/*
 * Implements the telemetry queue queries on a RoomDatabase, running each one through
 * performSuspending. Reads ask for a read-only connection, and writes run inside a transaction.
 * One insert adapter, built once in init, serves both single and batch inserts as INSERT OR
 * REPLACE. Each query prepares a statement, binds its arguments, steps it and closes it in
 * finally, so the statement is released even when reading throws. observePendingEventCount runs
 * its count again whenever telemetry_events is reported changed.
 */
package com.fendelor.domain.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.fendelor.domain.database.entities.TelemetryEventEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class TelemetryEventDao_Impl(
  __db: RoomDatabase,
) : TelemetryEventDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTelemetryEventEntity: EntityInsertAdapter<TelemetryEventEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfTelemetryEventEntity = object : EntityInsertAdapter<TelemetryEventEntity>() {
      // An id of 0 is bound as NULL so SQLite assigns a new row id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `telemetry_events` (`id`,`name`,`paramsJson`,`timestamp`,`status`) VALUES (nullif(?, 0),?,?,?,?)"

      // Bind positions must follow the column order in createQuery: id, name, paramsJson,
      // timestamp, status. The Int status is widened to Long for binding.
      protected override fun bind(statement: SQLiteStatement, entity: TelemetryEventEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.paramsJson)
        statement.bindLong(4, entity.timestamp)
        statement.bindLong(5, entity.status.toLong())
      }
    }
  }

  /**
   * Returns the row id SQLite assigned. For an entity with a nonzero id, that row is replaced and
   * its id is returned.
   */
  public override suspend fun insertEvent(entity: TelemetryEventEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTelemetryEventEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * Ids come back in the order of the entities. All rows go in one transaction, so a failure
   * partway through rolls back the whole batch.
   */
  public override suspend fun insertEvents(entities: List<TelemetryEventEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTelemetryEventEntity.insertAndReturnIdsList(_connection, entities)
  }

  public override suspend fun getPendingEvents(limit: Int): List<TelemetryEventEntity> {
    val _sql: String = "SELECT * FROM telemetry_events WHERE status = 0 ORDER BY timestamp ASC LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // LIMIT takes the bound value as is. For example, limit 50 with 120 pending rows yields
        // the 50 with the smallest timestamps, and a negative limit means no upper bound in
        // SQLite.
        _stmt.bindLong(1, limit.toLong())
        // Column positions are looked up by name once, before the row loop. getColumnIndexOrThrow
        // fails if the result lacks a column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfParamsJson: Int = getColumnIndexOrThrow(_stmt, "paramsJson")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _result: MutableList<TelemetryEventEntity> = ArrayList()
        while (_stmt.step()) {
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String = _stmt.getText(_columnIndexOfName)
          val _tmpParamsJson: String = _stmt.getText(_columnIndexOfParamsJson)
          val _tmpTimestamp: Long = _stmt.getLong(_columnIndexOfTimestamp)
          // status is stored as an SQLite integer and is narrowed back to Int.
          val _tmpStatus: Int = _stmt.getLong(_columnIndexOfStatus).toInt()
          _result.add(TelemetryEventEntity(_tmpId, _tmpName, _tmpParamsJson, _tmpTimestamp, _tmpStatus))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getPendingEventCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM telemetry_events WHERE status = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // COUNT(*) always yields one row, so the 0 fallback only covers a step that finds none.
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observePendingEventCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM telemetry_events WHERE status = 0"
    // The table list decides when the flow re-queries. A change such as markEventsAsSent on
    // telemetry_events makes it emit the new pending count.
    return createFlow(__db, false, arrayOf("telemetry_events")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markEventsAsSent(ids: List<Long>) {
    // The SQL is built per call because the IN list grows with the ids: three ids give "IN
    // (?,?,?)".
    val _stringBuilder: StringBuilder = StringBuilder("UPDATE telemetry_events SET status = 1 WHERE id IN (")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind indexes start at 1, so the first id fills the first placeholder.
        var _argIndex = 1
        for (_item in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteSentEvents(): Int {
    val _sql: String = "DELETE FROM telemetry_events WHERE status = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        // Reports the rows changed by the last completed statement on this connection. It must run
        // after step, so it counts this DELETE.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteOldSentEvents(timestamp: Long): Int {
    val _sql: String = "DELETE FROM telemetry_events WHERE status = 1 AND timestamp < ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A sent row exactly at the cutoff is kept: with cutoff 1000, a row at 999 is deleted and
        // one at 1000 stays.
        _stmt.bindLong(1, timestamp)
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllEvents(): Int {
    val _sql: String = "DELETE FROM telemetry_events"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps directly to Long, String or Int.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
