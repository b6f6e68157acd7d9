/*
 * Implements EventDao over a RoomDatabase with hand-bound SQL statements. The insert and the
 * delete run through performSuspending as writes, and the two list queries run as reads. Each
 * prepares a statement on the supplied connection and closes it in finally. One
 * EventPropertiesConverter turns the properties map into event_data JSON text and back. Reads map
 * columns by fixed position, so they depend on the table's column order in NeuronetDatabase_Impl.
 */
package com.lorrilin.neuronet.data.database

import androidx.compose.foundation.text.modifiers.a_2
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.FlowUtil
import androidx.room.util.StringUtil
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.lorrilin.neuronet.data.model.EventEntity
import com.lorrilin.neuronet.data.model.EventPropertiesConverter
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.b
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class EventDao_Impl(
  __db: RoomDatabase,
) : EventDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfEventEntity: EntityInsertAdapter<EventEntity>

  /**
   * One converter instance serves both insert binding and row reading.
   */
  private val __propertiesConverter: EventPropertiesConverter = EventPropertiesConverter()
  init {
    this.__db = __db
    this.__insertAdapterOfEventEntity = object : EntityInsertAdapter<EventEntity>() {
      // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns the next autoincrement id;
      // a nonzero id is stored as given and, if it already exists, OR ABORT makes the insert fail.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `analytics_sdk_events` (`id`,`event_name`,`event_data`,`time_stamp`,`session_time_stamp`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: EventEntity) {
        // Bind positions 1 to 5 follow the column list in createQuery.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        // A map that fails to encode is stored as an empty string, which later reads decode back
        // to an empty map.
        val _tmp: String = with(__propertiesConverter) {
            entity.properties.toJson()
        }
        statement.bindText(3, _tmp)
        statement.bindText(4, entity.timestamp)
        statement.bindText(5, entity.sessionTimestamp)
      }
    }
  }

  /**
   * Returns the rowid of the new row; the flags run it as a write inside a transaction, while the
   * reads below pass true, false.
   */
  public override suspend fun insert(eventEntity: EventEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfEventEntity.insertAndReturnId(_connection, eventEntity)
  }

  public override suspend fun getAll(): List<EventEntity> {
    val _sql: String = "SELECT * FROM analytics_sdk_events"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Fixed indices work because SELECT * returns columns in table order: id, event_name,
        // event_data, time_stamp, session_time_stamp.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfName: Int = 1
        val _columnIndexOfProperties: Int = 2
        val _columnIndexOfTimestamp: Int = 3
        val _columnIndexOfSessionTimestamp: Int = 4
        val _result: MutableList<EventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpProperties: Map<String, String>
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfProperties)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfProperties)
          }
          _tmpProperties = with(__propertiesConverter) {
              _tmp.fromJson()
          }
          val _tmpTimestamp: String
          _tmpTimestamp = _stmt.getText(_columnIndexOfTimestamp)
          val _tmpSessionTimestamp: String
          _tmpSessionTimestamp = _stmt.getText(_columnIndexOfSessionTimestamp)
          _item = EventEntity(_tmpId,_tmpName,_tmpProperties,_tmpTimestamp,_tmpSessionTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even if a column read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getEventsWithLimit(limit: Int): List<EventEntity> {
    val _sql: String = "SELECT * FROM analytics_sdk_events LIMIT ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The limit is the statement's only parameter, at index 1; with limit 50 at most 50 rows
        // return, and the query has no ORDER BY to decide which.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = 0
        val _columnIndexOfName: Int = 1
        val _columnIndexOfProperties: Int = 2
        val _columnIndexOfTimestamp: Int = 3
        val _columnIndexOfSessionTimestamp: Int = 4
        val _result: MutableList<EventEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpProperties: Map<String, String>
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfProperties)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfProperties)
          }
          _tmpProperties = with(__propertiesConverter) {
              _tmp.fromJson()
          }
          val _tmpTimestamp: String
          _tmpTimestamp = _stmt.getText(_columnIndexOfTimestamp)
          val _tmpSessionTimestamp: String
          _tmpSessionTimestamp = _stmt.getText(_columnIndexOfSessionTimestamp)
          _item = EventEntity(_tmpId,_tmpName,_tmpProperties,_tmpTimestamp,_tmpSessionTimestamp)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByIds(ids: List<Long>): Int {
    val _stringBuilder: StringBuilder = a_2.q("DELETE FROM analytics_sdk_events WHERE id IN (")
    StringUtil.a(ids.size, _stringBuilder)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Ids bind to parameters 1..n in list order, e.g. [3, 7, 9] to indices 1, 2, 3.
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // A single step executes the DELETE.
        _stmt.step()
        // changes() reports rows removed by the DELETE on this connection, so ids with no row are
        // not counted: deleting [3, 7, 9] when only 3 and 9 exist returns 2.
        val _changesStmt: SQLiteStatement = _connection.prepare("SELECT changes()")
        try {
          _changesStmt.step()
          _changesStmt.getLong(0).toInt()
        } finally {
          _changesStmt.close()
        }
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeEvents(): Flow<List<EventEntity>> {
    // The Flow is built from this database and the single table name analytics_sdk_events.
    return FlowUtil.a(__db, arrayOf("analytics_sdk_events"), b(19))
  }

  public companion object {
    /**
     * Empty because this DAO constructs its EventPropertiesConverter itself; NeuronetDatabase_Impl
     * registers this list under EventDao.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
