/*
 * Implements NeuronetDatabase for Room. It creates, drops, validates and clears the
 * analytics_sdk_events table, and it hands out one lazily built EventDao_Impl. The open delegate
 * creates the events table and the room_master_table identity row. It sets up the invalidation
 * tracker on each open. On validation it compares the expected table shape with the one read from
 * the connection. No type converters, auto-migrations or views are declared beyond the empty maps
 * and lists returned here.
 */
package com.lorrilin.neuronet.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

internal class NeuronetDatabase_Impl : NeuronetDatabase() {
  /**
   * Created on the first eventDao() call and reused afterwards; it receives this database
   * instance.
   */
  private val _eventDao: Lazy<EventDao> = lazy {
    EventDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegateMarker {
    // Schema version 1; the first identity string is the same one written into room_master_table
    // in createAllTables.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "fce173c65890f9397420860794600361", "bb607c8b89d84fa27eb36606f684d3c9") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS makes a repeated call harmless; this column order is what the fixed read
        // indices in EventDao_Impl rely on.
        SQLite.a("CREATE TABLE IF NOT EXISTS `analytics_sdk_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_name` TEXT NOT NULL, `event_data` TEXT NOT NULL, `time_stamp` TEXT NOT NULL, `session_time_stamp` TEXT NOT NULL)",
            connection)
        SQLite.a("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            connection)
        // OR REPLACE keeps a single identity row even when this runs again.
        SQLite.a("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fce173c65890f9397420860794600361')",
            connection)
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the events table is dropped; room_master_table stays.
        SQLite.a("DROP TABLE IF EXISTS `analytics_sdk_events`", connection)
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Runs on every open so the tracker from createInvalidationTracker is set up on this
        // connection.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        DBUtil.a(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected columns, with no foreign keys or indices, and compares them with the
      // table read from the connection.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsAnalyticsSdkEvents: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAnalyticsSdkEvents.put("id", Column(1, 1, "id", "INTEGER", null, true))
        _columnsAnalyticsSdkEvents.put("event_name", Column(0, 1, "event_name", "TEXT", null,
            true))
        _columnsAnalyticsSdkEvents.put("event_data", Column(0, 1, "event_data", "TEXT", null, true))
        _columnsAnalyticsSdkEvents.put("time_stamp", Column(0, 1, "time_stamp", "TEXT", null, true))
        _columnsAnalyticsSdkEvents.put("session_time_stamp", Column(0, 1, "session_time_stamp",
            "TEXT", null, true))
        val _foreignKeysAnalyticsSdkEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAnalyticsSdkEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAnalyticsSdkEvents: TableInfo = TableInfo("analytics_sdk_events",
            _columnsAnalyticsSdkEvents, _foreignKeysAnalyticsSdkEvents, _indicesAnalyticsSdkEvents)
        val _existingAnalyticsSdkEvents: TableInfo = TableInfo.a("analytics_sdk_events", connection)
        // Any difference, such as a missing session_time_stamp column, returns an invalid result
        // whose message prints the expected and found table info.
        if (!_infoAnalyticsSdkEvents.equals(_existingAnalyticsSdkEvents)) {
          return ValidationResult("""
              |analytics_sdk_events(com.lorrilin.neuronet.data.model.EventEntity).
              | Expected:
              |""".trimMargin() + _infoAnalyticsSdkEvents + """
              |
              | Found:
              |""".trimMargin() + _existingAnalyticsSdkEvents,
              false)
        }
        return ValidationResult(null, true)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Tracks only analytics_sdk_events, with no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "analytics_sdk_events")
  }

  public override fun clearAllTables() {
    // Clears only the events table.
    super.performClear(false, "analytics_sdk_events")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps EventDao to the empty converter list from EventDao_Impl.
    _typeConvertersMap.put(EventDao::class, EventDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun eventDao(): EventDao = _eventDao.value
}
