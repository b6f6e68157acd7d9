/*
 * Hands out the ChatTypingDao by resolving the AppDatabase provider and asking DatabaseProvider
 * for the DAO on that database.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.database.dao.base.AppDatabase;
import com.fendelor.domain.database.dao.chat.ChatTypingDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseProvider_GetChatTypingDaoFactory implements Factory<ChatTypingDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private DatabaseProvider_GetChatTypingDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * Nothing is cached, so every get call resolves the database provider again and repeats the
   * DatabaseProvider lookup.
   */
  @Override
  public ChatTypingDao get() {
    return getChatTypingDao(appDatabaseProvider.get());
  }

  public static DatabaseProvider_GetChatTypingDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseProvider_GetChatTypingDaoFactory(appDatabaseProvider);
  }

  /**
   * Callable without a factory, with a database already in hand; the DAO goes through
   * Preconditions.b before being returned.
   */
  public static ChatTypingDao getChatTypingDao(AppDatabase appDatabase) {
    ChatTypingDao chatTypingDao = DatabaseProvider.INSTANCE.getChatTypingDao(appDatabase);
    Preconditions.b(chatTypingDao);
    return chatTypingDao;
  }
}
