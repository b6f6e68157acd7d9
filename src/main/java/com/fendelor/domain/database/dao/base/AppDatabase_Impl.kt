/*
 * Implements AppDatabase. It creates, drops and validates the five tables, wires change tracking,
 * and hands out DAO instances. Room calls createOpenDelegate when opening the database. Its
 * delegate creates the tables on a new file, initializes the invalidation tracker on open, and
 * compares each live table with the expected layout before use. Each DAO is constructed on first
 * request with this database and then cached. The table names appear in several places: create,
 * drop, validate, invalidation tracking and clearAllTables. Adding or renaming a table means
 * updating every list together.
 */
package com.fendelor.domain.database.dao.base

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.fendelor.domain.database.dao.TelemetryEventDao
import com.fendelor.domain.database.dao.TelemetryEventDao_Impl
import com.fendelor.domain.database.dao.UserConfigDao
import com.fendelor.domain.database.dao.UserConfigDao_Impl
import com.fendelor.domain.database.dao.UserExperiementDao
import com.fendelor.domain.database.dao.UserExperiementDao_Impl
import com.fendelor.domain.database.dao.chat.ChatMessageDao
import com.fendelor.domain.database.dao.chat.ChatMessageDao_Impl
import com.fendelor.domain.database.dao.chat.ChatTypingDao
import com.fendelor.domain.database.dao.chat.ChatTypingDao_Impl

import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:property-naming")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy mode synchronizes the first initialization, so concurrent first calls to
   * userExperiementDao() still get one instance. Every DAO below follows the same pattern.
   */
  private val _userExperiementDao: Lazy<UserExperiementDao> = lazy {
    UserExperiementDao_Impl(this)
  }


  private val _telemetryEventDao: Lazy<TelemetryEventDao> = lazy {
    TelemetryEventDao_Impl(this)
  }


  private val _chatMessageDao: Lazy<ChatMessageDao> = lazy {
    ChatMessageDao_Impl(this)
  }


  private val _chatTypingDao: Lazy<ChatTypingDao> = lazy {
    ChatTypingDao_Impl(this)
  }


  private val _userConfigDao: Lazy<UserConfigDao> = lazy {
    UserConfigDao_Impl(this)
  }


  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument must equal the version in the @Database annotation. The first hash string
    // is the same one written into room_master_table by createAllTables.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6, "13a346dfc4ca29d8cf3d435fbc7407e5", "999698bd574571ae4a32ca9f8473fd15") {
      // Each CREATE uses IF NOT EXISTS, so rerunning it on an existing file leaves present tables
      // untouched. The column definitions must match what onValidateSchema expects, or opening
      // fails validation.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `userExperiment` (`name` TEXT NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        // AUTOINCREMENT lets the id be assigned by SQLite on insert, and SQLite does not reuse ids
        // of deleted rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `telemetry_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `paramsJson` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `status` INTEGER NOT NULL)")
        // Only st and bd lack NOT NULL, which matches the false notNull flags given for them
        // during validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chatMessage` (`tmId` TEXT NOT NULL, `sId` INTEGER NOT NULL, `rId` INTEGER NOT NULL, `mId` TEXT NOT NULL, `cId` TEXT NOT NULL, `uts` TEXT NOT NULL, `cts` TEXT NOT NULL, `st` INTEGER, `ac` TEXT NOT NULL, `bd` TEXT, PRIMARY KEY(`tmId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chatTypingState` (`cId` TEXT NOT NULL, `isTyp` INTEGER NOT NULL, PRIMARY KEY(`cId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `userConfig` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`name`))")
        // INSERT OR REPLACE on the fixed id keeps exactly one row holding the identity hash, even
        // when this runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '13a346dfc4ca29d8cf3d435fbc7407e5')")
      }

      // Only the five entity tables are dropped, and room_master_table is left in place. The list
      // must stay in step with createAllTables.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `userExperiment`")
        connection.execSQL("DROP TABLE IF EXISTS `telemetry_events`")
        connection.execSQL("DROP TABLE IF EXISTS `chatMessage`")
        connection.execSQL("DROP TABLE IF EXISTS `chatTypingState`")
        connection.execSQL("DROP TABLE IF EXISTS `userConfig`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // The tracker must be initialized on every open, not only on creation. Otherwise observers
      // of the tables registered in createInvalidationTracker would not be told of changes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // FTS sync triggers are dropped before any migration runs so that schema changes are not
      // blocked by them.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table in turn, builds the expected TableInfo, reads the live one with
      // read(connection, name), and compares them. The first mismatch returns a failed result
      // naming the entity with an Expected/Found dump. Tables after that one are not checked.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsUserExperiment: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments are name, SQL type, notNull, primary key position, default value
        // and origin. A position of 1 marks the first primary key column, and 0 means the column
        // is not part of the key.
        _columnsUserExperiment.put("name", TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserExperiment.put("value", TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserExperiment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserExperiment: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserExperiment: TableInfo = TableInfo("userExperiment", _columnsUserExperiment, _foreignKeysUserExperiment, _indicesUserExperiment)
        val _existingUserExperiment: TableInfo = read(connection, "userExperiment")
        // Empty foreign key and index sets mean the live table must also have none, or the
        // comparison fails.
        if (!_infoUserExperiment.equals(_existingUserExperiment)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |userExperiment(com.fendelor.domain.database.entities.UserExperimentEntity).
              | Expected:
              |""".trimMargin() + _infoUserExperiment + """
              |
              | Found:
              |""".trimMargin() + _existingUserExperiment)
        }
        val _columnsTelemetryEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is both the primary key (position 1) and notNull, matching INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL in the CREATE statement.
        _columnsTelemetryEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryEvents.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryEvents.put("paramsJson", TableInfo.Column("paramsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryEvents.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTelemetryEvents.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTelemetryEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTelemetryEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTelemetryEvents: TableInfo = TableInfo("telemetry_events", _columnsTelemetryEvents, _foreignKeysTelemetryEvents, _indicesTelemetryEvents)
        val _existingTelemetryEvents: TableInfo = read(connection, "telemetry_events")
        if (!_infoTelemetryEvents.equals(_existingTelemetryEvents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |telemetry_events(com.fendelor.domain.database.entities.TelemetryEventEntity).
              | Expected:
              |""".trimMargin() + _infoTelemetryEvents + """
              |
              | Found:
              |""".trimMargin() + _existingTelemetryEvents)
        }
        val _columnsChatMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChatMessage.put("tmId", TableInfo.Column("tmId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("sId", TableInfo.Column("sId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("rId", TableInfo.Column("rId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("mId", TableInfo.Column("mId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("cId", TableInfo.Column("cId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("uts", TableInfo.Column("uts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("cts", TableInfo.Column("cts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false here because st is declared without NOT NULL. A live column that
        // differs in this flag makes validation fail.
        _columnsChatMessage.put("st", TableInfo.Column("st", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("ac", TableInfo.Column("ac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("bd", TableInfo.Column("bd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatMessage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChatMessage: TableInfo = TableInfo("chatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage)
        val _existingChatMessage: TableInfo = read(connection, "chatMessage")
        if (!_infoChatMessage.equals(_existingChatMessage)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |chatMessage(com.fendelor.domain.database.entities.chat.ChatMessageEntity).
              | Expected:
              |""".trimMargin() + _infoChatMessage + """
              |
              | Found:
              |""".trimMargin() + _existingChatMessage)
        }
        val _columnsChatTypingState: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChatTypingState.put("cId", TableInfo.Column("cId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatTypingState.put("isTyp", TableInfo.Column("isTyp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatTypingState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatTypingState: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChatTypingState: TableInfo = TableInfo("chatTypingState", _columnsChatTypingState, _foreignKeysChatTypingState, _indicesChatTypingState)
        val _existingChatTypingState: TableInfo = read(connection, "chatTypingState")
        if (!_infoChatTypingState.equals(_existingChatTypingState)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |chatTypingState(com.fendelor.domain.database.entities.chat.ChatTypingEntity).
              | Expected:
              |""".trimMargin() + _infoChatTypingState + """
              |
              | Found:
              |""".trimMargin() + _existingChatTypingState)
        }
        val _columnsUserConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUserConfig.put("name", TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserConfig.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserConfig: TableInfo = TableInfo("userConfig", _columnsUserConfig, _foreignKeysUserConfig, _indicesUserConfig)
        val _existingUserConfig: TableInfo = read(connection, "userConfig")
        if (!_infoUserConfig.equals(_existingUserConfig)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |userConfig(com.fendelor.domain.database.entities.ConfigEntity).
              | Expected:
              |""".trimMargin() + _infoUserConfig + """
              |
              | Found:
              |""".trimMargin() + _existingUserConfig)
        }
        // Reached only when all five tables matched their expected layout.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No shadow tables and no views are mapped, so only writes to the five named tables trigger
   * notifications.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "userExperiment", "telemetry_events", "chatMessage", "chatTypingState", "userConfig")
  }

  /**
   * The false argument corresponds to no table declaring foreign keys. The table list must match
   * the one used for invalidation tracking.
   */
  public override fun clearAllTables(): Unit = performClear(false, "userExperiment", "telemetry_events", "chatMessage", "chatTypingState", "userConfig")

  /**
   * Maps each DAO interface to the converter classes its implementation reports through
   * getRequiredConverters. Every DAO is listed, including those whose lists are empty.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(UserExperiementDao::class, UserExperiementDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TelemetryEventDao::class, TelemetryEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChatMessageDao::class, ChatMessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChatTypingDao::class, ChatTypingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserConfigDao::class, UserConfigDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The returned set is empty, so no auto-migration spec classes are required.
   */
  protected override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  protected override
      /**
       * The returned list is empty, so upgrading from an older version relies on migrations
       * supplied when the database is built.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the cached lazy instance, which is the same object for the lifetime of this database
   * object.
   */
  public override fun userExperiementDao(): UserExperiementDao = _userExperiementDao.value

  public override fun eventDao(): TelemetryEventDao = _telemetryEventDao.value

  public override fun chatMessageDao(): ChatMessageDao = _chatMessageDao.value

  public override fun chatTypingDao(): ChatTypingDao = _chatTypingDao.value

  public override fun userConfigDao(): UserConfigDao = _userConfigDao.value
}
