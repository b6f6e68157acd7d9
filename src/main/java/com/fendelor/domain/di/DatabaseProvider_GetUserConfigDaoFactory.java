/*
 * Provides the UserConfigDao to the graph: get resolves the AppDatabase provider and passes the
 * database to DatabaseProvider, which returns the DAO.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.database.dao.UserConfigDao;
import com.fendelor.domain.database.dao.base.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseProvider_GetUserConfigDaoFactory implements Factory<UserConfigDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private DatabaseProvider_GetUserConfigDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * Each call resolves the database provider anew; no DAO is held in a field.
   */
  @Override
  public UserConfigDao get() {
    return getUserConfigDao(appDatabaseProvider.get());
  }

  public static DatabaseProvider_GetUserConfigDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseProvider_GetUserConfigDaoFactory(appDatabaseProvider);
  }

  /**
   * Static form of the same lookup for callers that already have the database; the result is
   * passed to Preconditions.b first.
   */
  public static UserConfigDao getUserConfigDao(AppDatabase appDatabase) {
    UserConfigDao userConfigDao = DatabaseProvider.INSTANCE.getUserConfigDao(appDatabase);
    Preconditions.b(userConfigDao);
    return userConfigDao;
  }
}
