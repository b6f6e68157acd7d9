/*
 * Implements ChatTypingDao by preparing and binding SQL statements directly on the RoomDatabase
 * connection. Writes run through performSuspending as non-read-only transactional work. The typing
 * state is read through createFlow, which re-runs the SELECT whenever chatTypingState is
 * invalidated. Inserts go through one shared adapter that binds cId and isTyp in column order.
 */
package com.fendelor.domain.database.dao.chat

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.fendelor.domain.database.entities.chat.ChatTypingEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ConvertSecondaryConstructorToPrimary", "CAST_NEVER_SUCCEEDS", "DEPRECATION", "NAME_SHADOWING", "REDUNDANT_NULLABLE", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "UNNECESSARY_ELVIS", "UNNECESSARY_NOT_NULL_ASSERTION", "UNNECESSARY_SAFE_CALL", "UnusedImport", "UnusedVariableException")
public class ChatTypingDao_Impl(
  __db: RoomDatabase,
) : ChatTypingDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  private val __insertAdapterOfChatTypingEntity: EntityInsertAdapter<ChatTypingEntity> = object : EntityInsertAdapter<ChatTypingEntity>() {
    // OR REPLACE mirrors the interface's REPLACE strategy: a row that conflicts on a unique key is
    // deleted before the new one is inserted.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `chatTypingState` (`cId`,`isTyp`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ChatTypingEntity) {
      statement.bindText(1, entity.chatId)
      // Bind indices are 1-based and follow the column list. isTyping is widened to Long because
      // bindLong is the integer binder.
      statement.bindLong(2, entity.isTyping.toLong())
    }
  }

  /**
   * false marks the work as not read-only and true runs it inside a transaction.
   */
  public override suspend fun deleteTypingState(chatId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM chatTypingState WHERE cId=?"
    _connection.prepare(_sql).use { _stmt ->
      val _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    }
  }

  public override fun getTypingState(chatId: String): Flow<Int?> {
    val _sql: String = "SELECT isTyp FROM chatTypingState WHERE cId=?"
    // The table list tells Room which invalidations re-run the query. A write to any chat's row in
    // chatTypingState triggers a fresh emission.
    return createFlow(__db, false, arrayOf("chatTypingState")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        val _result: Int?
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null
          } else {
            val _tmp: Int
            _tmp = _stmt.getLong(0).toInt()
            _result = _tmp
          }
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public override suspend fun insertMessage(vararg message: ChatTypingEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatTypingEntity.insert(_connection, message)
  }

  public companion object {
    /**
     * Empty because both bound columns are plain text and integer values that need no type
     * converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
