/*
 * Binds a chat id, an int and a string ahead of time so that one of three ChatMessageDao_Impl
 * updates can later run as a single-argument Kotlin function on whatever connection the caller
 * passes in.
 */
package com.fendelor.domain.database.dao.chat;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

// Runs one of the DAO's message updates on the given connection, chosen by the selector.
public final class ChatMessageDaoQueryFunction implements Function1 {
   public final int selector;
   public final int MID;
   public final String chatId;
   public final String mid;

   /**
    * The arguments arrive as chatId, MID, selector, mid, but every static call passes chatId, MID,
    * mid and then the connection, so the selector never reaches the DAO.
    */
   public ChatMessageDaoQueryFunction(String chatId, int MID, int selector, String mid) {
      this.selector = selector;
      this.MID = MID;
      this.chatId = chatId;
      this.mid = mid;
   }

   @Override
   public final Object invoke(Object argument) {
      SQLiteConnection connection;
      switch (this.selector) {
      case 0:
         connection = (SQLiteConnection) argument;
         return ChatMessageDao_Impl.markFailedByMid(this.chatId, this.MID, this.mid, connection);
      case 1:
         connection = (SQLiteConnection) argument;
         return ChatMessageDao_Impl.updateStatusByMid(this.chatId, this.MID, this.mid, connection);
      // Every selector other than 0 and 1 runs updateStatusByTid; an argument that is not a
      // SQLiteConnection fails the cast with a ClassCastException.
      default:
         connection = (SQLiteConnection) argument;
         return ChatMessageDao_Impl.updateStatusByTid(this.chatId, this.MID, this.mid, connection);
      }
   }
}
