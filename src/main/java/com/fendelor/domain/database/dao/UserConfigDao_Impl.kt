/*
 * Implements the userConfig queries on a RoomDatabase. Writes go through performSuspending inside
 * a transaction, and the lookup uses a read-only connection. Every prepared statement is closed in
 * finally.
 */
package com.fendelor.domain.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.fendelor.domain.database.entities.ConfigEntity

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class UserConfigDao_Impl(
  __db: RoomDatabase,
) : UserConfigDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfConfigEntity: EntityInsertAdapter<ConfigEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfConfigEntity = object : EntityInsertAdapter<ConfigEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `userConfig` (`name`,`value`) VALUES (?,?)"

      // configName binds to the name column and configValue to value. A conflicting row is
      // replaced rather than failing the insert.
      protected override fun bind(statement: SQLiteStatement, entity: ConfigEntity) {
        statement.bindText(1, entity.configName)
        statement.bindText(2, entity.configValue)
      }
    }
  }

  public override suspend fun insertUserConfig(entitys: Array<ConfigEntity>) {
    // The whole vararg array is inserted within one transaction, so a failure partway through
    // rolls back the batch.
    performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfConfigEntity.insert(_connection, entitys)
    }
  }

  public override suspend fun getUserConfigValue(name: String): String? {
    val _sql: String = "SELECT value FROM userConfig WHERE name=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, name)
        // Returns null both when no row matches and when the stored value is NULL. Only the first
        // matching row is read.
        if (_stmt.step() && !_stmt.isNull(0)) _stmt.getText(0) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteOldData() {
    val _sql: String = "DELETE from userConfig"
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE, which removes every row regardless of age.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
