/*
 * Implements ChatMessageDao over Room's connection API, mapping each ChatMessageEntity to a row of
 * table chatMessage with the ten columns tmId, sId, rId, mId, cId, uts, cts, st, ac and bd. Every
 * write goes through performSuspending inside a write transaction, either through the shared
 * insert adapter or a prepared UPDATE or DELETE. Single-row reads and page loads run read-only
 * without a transaction. List reads come back as a Flow from createFlow or as a
 * LimitOffsetPagingSource, both tied to the chatMessage table so they reload after writes to it.
 * The JSON body passes through one JsonElementConverter in both directions, and every prepared
 * statement is closed in a finally block.
 */
package com.fendelor.domain.database.dao.chat

import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.fendelor.domain.database.dao.converters.JsonElementConverter
import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class ChatMessageDao_Impl(
  __db: RoomDatabase,
) : ChatMessageDao {
  /**
   * Database handle used by every method to get connections, and by the Flow and paging reads to
   * watch the chatMessage table for changes.
   */
  private val __db: RoomDatabase

  /**
   * Shared insert adapter; insertMessage binds by position 1 to 10 while reads find columns by
   * name, so the column list in createQuery and the names passed to getColumnIndexOrThrow must
   * stay in step.
   */
  private val __insertAdapterOfChatMessageEntity: EntityInsertAdapter<ChatMessageEntity>

  /**
   * Single converter instance used both to write and to read the bd column, so any change to its
   * encoding affects stored rows and later reads alike.
   */
  private val __jsonElementConverter: JsonElementConverter = JsonElementConverter()
  init {
    this.__db = __db
    // The anonymous adapter reads __jsonElementConverter only when bind runs during an insert, not
    // while this object is being built.
    this.__insertAdapterOfChatMessageEntity = object : EntityInsertAdapter<ChatMessageEntity>() {
      // With OR REPLACE, a new row that breaks a primary-key or unique constraint of chatMessage
      // makes SQLite delete the conflicting row and insert this one, so re-inserting a message
      // with the same key overwrites it instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `chatMessage` (`tmId`,`sId`,`rId`,`mId`,`cId`,`uts`,`cts`,`st`,`ac`,`bd`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Binds the entity fields in the column order of createQuery; placeholder indexes are
      // 1-based, so tempMessageId goes to 1 and body to 10.
      protected override fun bind(statement: SQLiteStatement, entity: ChatMessageEntity) {
        statement.bindText(1, entity.tempMessageId)
        statement.bindLong(2, entity.senderId)
        statement.bindLong(3, entity.receiverId)
        statement.bindText(4, entity.messageId)
        statement.bindText(5, entity.chatId)
        statement.bindText(6, entity.updatedTimeStamp)
        statement.bindText(7, entity.createdTimeStamp)
        // A null messageStatus is stored as SQL NULL, not a number; later filters such as st != 0
        // never match such a row, because comparing NULL gives NULL rather than true.
        val _tmpMessageStatus: Int? = entity.messageStatus
        if (_tmpMessageStatus == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpMessageStatus.toLong())
        }
        statement.bindText(9, entity.action)
        // The body is turned into text first, and if the converter returns null the column is
        // written as NULL.
        val _tmpBody: String? = __jsonElementConverter.fromJsonElement(entity.body)
        if (_tmpBody == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpBody)
        }
      }
    }
  }

  /**
   * Inserts all given entities in one write transaction; an empty array writes nothing. Because of
   * REPLACE, if two entities in the same array share a key, only the later one stays stored.
   */
  public override suspend fun insertMessage(entitys: Array<out ChatMessageEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChatMessageEntity.insert(_connection, entitys)
  }

  /**
   * Emits the full message list of one chat, newest first by cts, and runs the query again
   * whenever the chatMessage table is written.
   */
  public override fun getMessages(chatId: String): Flow<List<ChatMessageEntity>> {
    val _sql: String = "SELECT * FROM chatMessage WHERE cId=? ORDER BY cts DESC"
    // The table list tells createFlow which table's changes trigger a fresh query; false means the
    // query is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("chatMessage")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        // Column positions are looked up by name once before the loop; getColumnIndexOrThrow
        // throws if the SELECT * result lacks any of them.
        val _columnIndexOfTempMessageId: Int = getColumnIndexOrThrow(_stmt, "tmId")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "sId")
        val _columnIndexOfReceiverId: Int = getColumnIndexOrThrow(_stmt, "rId")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "mId")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "cId")
        val _columnIndexOfUpdatedTimeStamp: Int = getColumnIndexOrThrow(_stmt, "uts")
        val _columnIndexOfCreatedTimeStamp: Int = getColumnIndexOrThrow(_stmt, "cts")
        val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "st")
        val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "ac")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "bd")
        val _result: MutableList<ChatMessageEntity> = mutableListOf()
        // Each step() advances one row and returns false after the last, so a chat with no rows
        // yields an empty list, never null.
        while (_stmt.step()) {
          val _item: ChatMessageEntity
          val _tmpTempMessageId: String
          _tmpTempMessageId = _stmt.getText(_columnIndexOfTempMessageId)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpReceiverId: Long
          _tmpReceiverId = _stmt.getLong(_columnIndexOfReceiverId)
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpUpdatedTimeStamp: String
          _tmpUpdatedTimeStamp = _stmt.getText(_columnIndexOfUpdatedTimeStamp)
          val _tmpCreatedTimeStamp: String
          _tmpCreatedTimeStamp = _stmt.getText(_columnIndexOfCreatedTimeStamp)
          val _tmpMessageStatus: Int?
          if (_stmt.isNull(_columnIndexOfMessageStatus)) {
            _tmpMessageStatus = null
          } else {
            // The status is read as a Long and narrowed with toInt(), which keeps only the low 32
            // bits; values written from an Int by bind come back unchanged.
            _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
          }
          val _tmpAction: String
          _tmpAction = _stmt.getText(_columnIndexOfAction)
          val _tmpBody: JsonElement
          val _tmp: String?
          _tmp = if (_stmt.isNull(_columnIndexOfBody)) null else _stmt.getText(_columnIndexOfBody)
          _tmpBody = __jsonElementConverter.toJsonElement(_tmp)
          _item =
              ChatMessageEntity(_tmpTempMessageId,_tmpSenderId,_tmpReceiverId,_tmpMessageId,_tmpChatId,_tmpUpdatedTimeStamp,_tmpCreatedTimeStamp,_tmpMessageStatus,_tmpAction,_tmpBody)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the st of the first row matching both ids. Null covers two cases, no matching row or a
   * matching row whose st is NULL, and the result does not tell them apart.
   */
  public override suspend fun getMessageStatus(messageId: String, chatId: String): Int? {
    val _sql: String = "SELECT st FROM chatMessage WHERE mId=? AND cId=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, messageId)
        _argIndex = 2
        _stmt.bindText(_argIndex, chatId)
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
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
   * Sets st on rows matching both mId and cId; if none match, nothing changes and no error is
   * raised.
   */
  public override suspend fun updateMessageStatusWithMid(
    messageId: String,
    chatId: String,
    status: Int,
  ) {
    val _sql: String = "UPDATE chatMessage SET st=? WHERE mId=? AND cId=?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, status.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, messageId)
        _argIndex = 3
        _stmt.bindText(_argIndex, chatId)
        // A single step() runs the UPDATE; it returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same statement shape as updateMessageStatusWithMid, but rows are matched on tmId instead of
   * mId, together with cId.
   */
  public override suspend fun updateMessageStatusWithTid(
    tempMessageId: String,
    chatId: String,
    status: Int,
  ) {
    val _sql: String = "UPDATE chatMessage SET st=? WHERE tmId=? AND cId=?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, status.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, tempMessageId)
        _argIndex = 3
        _stmt.bindText(_argIndex, chatId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up by mId alone, without cId; with no ORDER BY, if several rows share an mId, whichever
   * row SQLite returns first is used.
   */
  public override suspend fun getIndividualMessage(messageId: String): ChatMessageEntity? {
    val _sql: String = "SELECT * FROM chatMessage WHERE mId=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, messageId)
        val _columnIndexOfTempMessageId: Int = getColumnIndexOrThrow(_stmt, "tmId")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "sId")
        val _columnIndexOfReceiverId: Int = getColumnIndexOrThrow(_stmt, "rId")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "mId")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "cId")
        val _columnIndexOfUpdatedTimeStamp: Int = getColumnIndexOrThrow(_stmt, "uts")
        val _columnIndexOfCreatedTimeStamp: Int = getColumnIndexOrThrow(_stmt, "cts")
        val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "st")
        val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "ac")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "bd")
        val _result: ChatMessageEntity?
        if (_stmt.step()) {
          val _tmpTempMessageId: String
          _tmpTempMessageId = _stmt.getText(_columnIndexOfTempMessageId)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpReceiverId: Long
          _tmpReceiverId = _stmt.getLong(_columnIndexOfReceiverId)
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpUpdatedTimeStamp: String
          _tmpUpdatedTimeStamp = _stmt.getText(_columnIndexOfUpdatedTimeStamp)
          val _tmpCreatedTimeStamp: String
          _tmpCreatedTimeStamp = _stmt.getText(_columnIndexOfCreatedTimeStamp)
          val _tmpMessageStatus: Int?
          if (_stmt.isNull(_columnIndexOfMessageStatus)) {
            _tmpMessageStatus = null
          } else {
            _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
          }
          val _tmpAction: String
          _tmpAction = _stmt.getText(_columnIndexOfAction)
          val _tmpBody: JsonElement
          val _tmp: String?
          _tmp = if (_stmt.isNull(_columnIndexOfBody)) null else _stmt.getText(_columnIndexOfBody)
          _tmpBody = __jsonElementConverter.toJsonElement(_tmp)
          _result =
              ChatMessageEntity(_tmpTempMessageId,_tmpSenderId,_tmpReceiverId,_tmpMessageId,_tmpChatId,_tmpUpdatedTimeStamp,_tmpCreatedTimeStamp,_tmpMessageStatus,_tmpAction,_tmpBody)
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
   * Runs the same UPDATE as updateMessageStatusWithMid; the value stored in st is whatever the
   * caller passes in status.
   */
  public override suspend fun markMessageFailed(
    messageId: String,
    chatId: String,
    status: Int,
  ) {
    val _sql: String = "UPDATE chatMessage SET st=? WHERE mId=? AND cId=?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, status.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, messageId)
        _argIndex = 3
        _stmt.bindText(_argIndex, chatId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Moves every row of the chat whose st equals oldStatus to newStatus in one statement. Example:
   * with newStatus 3 and oldStatus 1, all rows of that chat at st 1 become 3. Rows with NULL st
   * stay as they are, since NULL = 1 is not true.
   */
  public override suspend fun markAllPendingAsRetry(
    chatId: String,
    newStatus: Int,
    oldStatus: Int,
  ) {
    val _sql: String = "UPDATE chatMessage SET st=? WHERE cId=? AND st=?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, newStatus.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, chatId)
        _argIndex = 3
        _stmt.bindLong(_argIndex, oldStatus.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row with the smallest cts among the chat's rows whose st is neither 0 nor 4, or
   * null if no row qualifies.
   */
  public override suspend fun getFirstMessage(chatId: String): ChatMessageEntity? {
    // In SQL, st != 4 on a NULL st gives NULL, not true, so rows with no status are left out as
    // well.
    val _sql: String = "SELECT * FROM chatMessage WHERE cId=? and st != 4 and st != 0 ORDER BY cts ASC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        val _columnIndexOfTempMessageId: Int = getColumnIndexOrThrow(_stmt, "tmId")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "sId")
        val _columnIndexOfReceiverId: Int = getColumnIndexOrThrow(_stmt, "rId")
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "mId")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "cId")
        val _columnIndexOfUpdatedTimeStamp: Int = getColumnIndexOrThrow(_stmt, "uts")
        val _columnIndexOfCreatedTimeStamp: Int = getColumnIndexOrThrow(_stmt, "cts")
        val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "st")
        val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "ac")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "bd")
        val _result: ChatMessageEntity?
        if (_stmt.step()) {
          val _tmpTempMessageId: String
          _tmpTempMessageId = _stmt.getText(_columnIndexOfTempMessageId)
          val _tmpSenderId: Long
          _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
          val _tmpReceiverId: Long
          _tmpReceiverId = _stmt.getLong(_columnIndexOfReceiverId)
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpUpdatedTimeStamp: String
          _tmpUpdatedTimeStamp = _stmt.getText(_columnIndexOfUpdatedTimeStamp)
          val _tmpCreatedTimeStamp: String
          _tmpCreatedTimeStamp = _stmt.getText(_columnIndexOfCreatedTimeStamp)
          val _tmpMessageStatus: Int?
          if (_stmt.isNull(_columnIndexOfMessageStatus)) {
            _tmpMessageStatus = null
          } else {
            _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
          }
          val _tmpAction: String
          _tmpAction = _stmt.getText(_columnIndexOfAction)
          val _tmpBody: JsonElement
          val _tmp: String?
          _tmp = if (_stmt.isNull(_columnIndexOfBody)) null else _stmt.getText(_columnIndexOfBody)
          _tmpBody = __jsonElementConverter.toJsonElement(_tmp)
          _result =
              ChatMessageEntity(_tmpTempMessageId,_tmpSenderId,_tmpReceiverId,_tmpMessageId,_tmpChatId,_tmpUpdatedTimeStamp,_tmpCreatedTimeStamp,_tmpMessageStatus,_tmpAction,_tmpBody)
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
   * Deletes the chat's rows whose st is neither 0 nor 4. Rows at st 0, at st 4 or with NULL st
   * remain, because NULL fails both comparisons.
   */
  public override suspend fun deleteAllMessagesExceptPendingOrRetry(chatId: String) {
    val _sql: String = "DELETE FROM chatMessage WHERE cId=? and st != 4 and st != 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of the chat whatever its status; a chat with no rows is left as it is and
   * raises no error.
   */
  public override suspend fun deleteChat(chatId: String) {
    val _sql: String = "DELETE FROM chatMessage WHERE cId=?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Pages one chat's messages oldest first by cts, the reverse of getMessages; the base query
   * binds only chatId.
   */
  public override fun getMessagesPageSource(chatId: String): PagingSource<Int, ChatMessageEntity> {
    val _rawQuery: String = "SELECT * FROM chatMessage WHERE cId=? ORDER BY cts ASC"
    val _statement: RoomRawQuery = RoomRawQuery(_rawQuery) { query ->
      var _argIndex: Int = 1
      query.bindText(_argIndex, chatId)
    }
    val _tables: Array<String> = arrayOf("chatMessage")
    // LimitOffsetPagingSource loads each page by adding LIMIT and OFFSET to the base query and
    // invalidates itself when chatMessage changes, after which a new source must be obtained
    // through this method.
    return object : LimitOffsetPagingSource<ChatMessageEntity>(_statement, __db, *_tables) {
      // Called with the page query built by the source; its binding function is applied to the
      // newly prepared statement before stepping, so the arguments match that query and not only
      // the base one.
      protected override suspend fun convertRows(query: RoomRawQuery, itemCount: Int): List<ChatMessageEntity> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(query.sql)
        query.getBindingFunction().invoke(_stmt)
        try {
          val _columnIndexOfTempMessageId: Int = getColumnIndexOrThrow(_stmt, "tmId")
          val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "sId")
          val _columnIndexOfReceiverId: Int = getColumnIndexOrThrow(_stmt, "rId")
          val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "mId")
          val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "cId")
          val _columnIndexOfUpdatedTimeStamp: Int = getColumnIndexOrThrow(_stmt, "uts")
          val _columnIndexOfCreatedTimeStamp: Int = getColumnIndexOrThrow(_stmt, "cts")
          val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "st")
          val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "ac")
          val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "bd")
          val _result: MutableList<ChatMessageEntity> = mutableListOf()
          // Rows are mapped the same way as in getMessages; a page past the end yields an empty
          // list.
          while (_stmt.step()) {
            val _item: ChatMessageEntity
            val _tmpTempMessageId: String
            _tmpTempMessageId = _stmt.getText(_columnIndexOfTempMessageId)
            val _tmpSenderId: Long
            _tmpSenderId = _stmt.getLong(_columnIndexOfSenderId)
            val _tmpReceiverId: Long
            _tmpReceiverId = _stmt.getLong(_columnIndexOfReceiverId)
            val _tmpMessageId: String
            _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
            val _tmpChatId: String
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
            val _tmpUpdatedTimeStamp: String
            _tmpUpdatedTimeStamp = _stmt.getText(_columnIndexOfUpdatedTimeStamp)
            val _tmpCreatedTimeStamp: String
            _tmpCreatedTimeStamp = _stmt.getText(_columnIndexOfCreatedTimeStamp)
            val _tmpMessageStatus: Int?
            if (_stmt.isNull(_columnIndexOfMessageStatus)) {
              _tmpMessageStatus = null
            } else {
              _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
            }
            val _tmpAction: String
            _tmpAction = _stmt.getText(_columnIndexOfAction)
            val _tmpBody: JsonElement
            val _tmp: String?
            _tmp = if (_stmt.isNull(_columnIndexOfBody)) null else _stmt.getText(_columnIndexOfBody)
            _tmpBody = __jsonElementConverter.toJsonElement(_tmp)
            _item =
                ChatMessageEntity(_tmpTempMessageId,_tmpSenderId,_tmpReceiverId,_tmpMessageId,_tmpChatId,_tmpUpdatedTimeStamp,_tmpCreatedTimeStamp,_tmpMessageStatus,_tmpAction,_tmpBody)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    }
  }

  /**
   * Sets st on the chat's rows except those at 0, at 4 or with NULL. Example: rows at st 1, 0, 2
   * and NULL with status 5 leave the first and third at 5 and the other two unchanged.
   */
  public override suspend fun updateAllMessageState(chatId: String, status: Int) {
    val _sql: String = "UPDATE chatMessage SET st=? WHERE cId=? AND st != 0 AND st != 4"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, status.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, chatId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports no converters that the database must supply; this class builds its
   * JsonElementConverter itself.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
