/*
 * Builds DatabaseRepoImpl objects for Dagger from an AppDatabase and a UserExperiementRepo. create
 * captures both providers, and each get() resolves them and constructs a new DatabaseRepoImpl
 * through newInstance. The dependency is typed as UserExperiementRepo rather than a concrete
 * class, so the implementation received depends on whatever provider is supplied to create.
 */
package com.fendelor.domain.database;

import com.fendelor.domain.database.dao.base.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseRepoImpl_Factory implements Factory<DatabaseRepoImpl> {
  private final Provider<AppDatabase> appDatabaseProvider;

  /**
   * Typed to UserExperiementRepo, so any provider yielding that type can be plugged in here.
   */
  private final Provider<UserExperiementRepo> userExperiementRepoProvider;

  private DatabaseRepoImpl_Factory(Provider<AppDatabase> appDatabaseProvider,
      Provider<UserExperiementRepo> userExperiementRepoProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.userExperiementRepoProvider = userExperiementRepoProvider;
  }

  @Override
  public DatabaseRepoImpl get() {
    // AppDatabase is resolved first, then the repo, following the constructor's parameter order. A
    // new DatabaseRepoImpl results from every call.
    return newInstance(appDatabaseProvider.get(), userExperiementRepoProvider.get());
  }

  public static DatabaseRepoImpl_Factory create(Provider<AppDatabase> appDatabaseProvider,
      Provider<UserExperiementRepo> userExperiementRepoProvider) {
    return new DatabaseRepoImpl_Factory(appDatabaseProvider, userExperiementRepoProvider);
  }

  /**
   * Static path for callers that already hold a database and a repo.
   */
  public static DatabaseRepoImpl newInstance(AppDatabase appDatabase,
      UserExperiementRepo userExperiementRepo) {
    return new DatabaseRepoImpl(appDatabase, userExperiementRepo);
  }
}
