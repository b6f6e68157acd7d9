/*
 * Wraps a DAO creation call on a stored database as a no-argument Kotlin function that a caller
 * can run later; invoke passes that database to one of five static creators on AppDatabase_Impl,
 * picked by the selector.
 */
package com.fendelor.domain.database.dao.base;

import kotlin.jvm.functions.Function0;

// Lazily creates one of the database's DAOs, chosen by the selector.
public final class AppDatabaseInitFunction implements Function0 {
   public final int selector;
   public final AppDatabase_Impl database;

   public AppDatabaseInitFunction(AppDatabase_Impl database, int selector) {
      this.selector = selector;
      this.database = database;
   }

   @Override
   public final Object invoke() {
      switch (this.selector) {
      case 0:
         return AppDatabase_Impl.createUserConfigDao(this.database);
      case 1:
         return AppDatabase_Impl.createUserExperiementDao(this.database);
      case 2:
         return AppDatabase_Impl.createChatMessageDao(this.database);
      case 3:
         return AppDatabase_Impl.createTelemetryEventDao(this.database);
      // Any selector outside 0 to 3, including negative ones, falls through to the chat typing DAO
      // creator.
      default:
         return AppDatabase_Impl.createChatTypingDao(this.database);
      }
   }
}
