/*
 * Assembles a DatabaseRepo from the AppDatabase and a UserExperiementRepo, with the repo built by
 * RepoProvider.INSTANCE.provideDatabaseRepo. The UserExperiementRepo input is the type produced by
 * the UserExperimentRepo factory in this package, so that factory can sit one step below this one
 * in a provider chain.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.database.DatabaseRepo;
import com.fendelor.domain.database.UserExperiementRepo;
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
public final class RepoProvider_ProvideDatabaseRepoFactory implements Factory<DatabaseRepo> {
  private final Provider<AppDatabase> appDatabaseProvider;

  /**
   * Resolved only inside get, after the database provider, so any cost or failure of building the
   * experiment repo is paid at that point.
   */
  private final Provider<UserExperiementRepo> userExperimentRepoProvider;

  private RepoProvider_ProvideDatabaseRepoFactory(Provider<AppDatabase> appDatabaseProvider,
      Provider<UserExperiementRepo> userExperimentRepoProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.userExperimentRepoProvider = userExperimentRepoProvider;
  }

  @Override
  public DatabaseRepo get() {
    // The database is resolved first and the experiment repo second. An exception from either
    // stops the call before RepoProvider runs.
    return provideDatabaseRepo(appDatabaseProvider.get(), userExperimentRepoProvider.get());
  }

  public static RepoProvider_ProvideDatabaseRepoFactory create(
      Provider<AppDatabase> appDatabaseProvider,
      Provider<UserExperiementRepo> userExperimentRepoProvider) {
    return new RepoProvider_ProvideDatabaseRepoFactory(appDatabaseProvider, userExperimentRepoProvider);
  }

  public static DatabaseRepo provideDatabaseRepo(AppDatabase appDatabase,
      UserExperiementRepo userExperimentRepo) {
    DatabaseRepo repo = RepoProvider.INSTANCE.provideDatabaseRepo(appDatabase, userExperimentRepo);
    Preconditions.b(repo);
    return repo;
  }
}
