/*
 * Provides the UserExperiementDao, spelled as the type declares it, by resolving the AppDatabase
 * provider and asking DatabaseProvider for that DAO.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.database.dao.UserExperiementDao;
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
public final class DatabaseProvider_GetUserExperimentDaoFactory implements Factory<UserExperiementDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private DatabaseProvider_GetUserExperimentDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * The provider is asked for the database on every get call, and the DAO is looked up again each
   * time.
   */
  @Override
  public UserExperiementDao get() {
    return getUserExperimentDao(appDatabaseProvider.get());
  }

  public static DatabaseProvider_GetUserExperimentDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseProvider_GetUserExperimentDaoFactory(appDatabaseProvider);
  }

  /**
   * Takes a database that is already built, so it can be called without the provider; the DAO is
   * handed to Preconditions.b before it is returned.
   */
  public static UserExperiementDao getUserExperimentDao(AppDatabase appDatabase) {
    UserExperiementDao userExperimentDao = DatabaseProvider.INSTANCE.getUserExperimentDao(appDatabase);
    Preconditions.b(userExperimentDao);
    return userExperimentDao;
  }
}
