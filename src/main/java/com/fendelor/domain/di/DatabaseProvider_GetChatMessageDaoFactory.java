/*
 * Yields the ChatMessageDao for injection by taking the AppDatabase from its provider and letting
 * DatabaseProvider obtain the DAO from it.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.database.dao.base.AppDatabase;
import com.fendelor.domain.database.dao.chat.ChatMessageDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseProvider_GetChatMessageDaoFactory implements Factory<ChatMessageDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private DatabaseProvider_GetChatMessageDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * The database provider is resolved on each get call; this class stores no DAO of its own.
   */
  @Override
  public ChatMessageDao get() {
    return getChatMessageDao(appDatabaseProvider.get());
  }

  public static DatabaseProvider_GetChatMessageDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseProvider_GetChatMessageDaoFactory(appDatabaseProvider);
  }

  /**
   * Static entry point that needs no factory instance; the DAO passes through Preconditions.b
   * before it is returned.
   */
  public static ChatMessageDao getChatMessageDao(AppDatabase appDatabase) {
    ChatMessageDao chatMessageDao = DatabaseProvider.INSTANCE.getChatMessageDao(appDatabase);
    Preconditions.b(chatMessageDao);
    return chatMessageDao;
  }
}
