/*
 * Holds a query string and the DAO instance so that one of three ChatMessageDao_Impl reads can run
 * later as a single-argument Kotlin function on the supplied connection.
 */
package com.fendelor.domain.database.dao.chat;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

// Runs one of the DAO's single-string queries on the given connection, chosen by the selector.
public final class ChatMessageDaoStringFunction implements Function1 {
   public final int selector;
   public final String query;
   public final ChatMessageDao_Impl dao;

   /**
    * The query and dao are handed unchanged to whichever static read the selector picks.
    */
   public ChatMessageDaoStringFunction(String query, ChatMessageDao_Impl dao, int selector) {
      this.selector = selector;
      this.query = query;
      this.dao = dao;
   }

   @Override
   public final Object invoke(Object argument) {
      SQLiteConnection connection;
      switch (this.selector) {
      case 0:
         connection = (SQLiteConnection) argument;
         return ChatMessageDao_Impl.queryMessages(this.query, this.dao, connection);
      case 1:
         connection = (SQLiteConnection) argument;
         return ChatMessageDao_Impl.queryIndividualMessage(this.query, this.dao, connection);
      // Any selector other than 0 or 1 runs queryFirstMessage; the cast throws ClassCastException
      // if the argument is not a SQLiteConnection.
      default:
         connection = (SQLiteConnection) argument;
         return ChatMessageDao_Impl.queryFirstMessage(this.query, this.dao, connection);
      }
   }
}
