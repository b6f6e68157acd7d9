/*
 * Reads and writes rows of the userExperiment table, which maps a name to an integer value, for
 * the UserExperiementDao interface. One prepared insert adapter is built in init and reused by
 * insertExperiement. Both methods run their SQL through performSuspending on the database passed
 * to the constructor. The lookup runs read-only and outside a transaction. The insert runs
 * writable and inside a transaction.
 */
package com.fendelor.domain.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.fendelor.domain.database.entities.UserExperimentEntity

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class UserExperiementDao_Impl(
  __db: RoomDatabase,
) : UserExperiementDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert. Its SQL binds parameter 1 to the name and
   * parameter 2 to the value.
   */
  private val __insertAdapterOfUserExperimentEntity: EntityInsertAdapter<UserExperimentEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserExperimentEntity = object : EntityInsertAdapter<UserExperimentEntity>() {
      // Because name is the table's primary key, inserting ("a", 1) and then ("a", 2) leaves a
      // single row, "a" with value 2.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `userExperiment` (`name`,`value`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UserExperimentEntity) {
        statement.bindText(1, entity.experimentName)
        statement.bindLong(2, entity.experimentValue.toLong())
      }
    }
  }

  public override suspend fun getExperiementValue(experimentName: String): Int? {
    val _sql: String = "SELECT value FROM userExperiment WHERE name=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, experimentName)
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // The column is read as a Long and narrowed to Int to match the declared return type.
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The whole array is written in one transaction, so a failure partway does not leave some rows
   * committed. An empty array writes nothing.
   */
  public override suspend fun insertExperiement(info: Array<UserExperimentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserExperimentEntity.insert(_connection, info)
  }

  /**
   * The empty converter list is what AppDatabase_Impl.getRequiredTypeConverterClasses records for
   * this DAO.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
