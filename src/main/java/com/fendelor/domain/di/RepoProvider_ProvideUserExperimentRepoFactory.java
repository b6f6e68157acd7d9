/*
 * Builds a UserExperiementRepo from a UserExperiementDao and a UserConfigDao via
 * RepoProvider.INSTANCE. Its output is the type the DatabaseRepo factory takes as its second
 * input, so this factory can sit beneath that one. get resolves the experiment DAO first and the
 * config DAO second, then both pass through the static provideUserExperimentRepo.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.database.UserExperiementRepo;
import com.fendelor.domain.database.dao.UserConfigDao;
import com.fendelor.domain.database.dao.UserExperiementDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideUserExperimentRepoFactory implements Factory<UserExperiementRepo> {
  private final Provider<UserExperiementDao> userExperimentDaoProvider;

  /**
   * Resolved after the experiment DAO on each get, and skipped entirely if that first lookup
   * throws.
   */
  private final Provider<UserConfigDao> userConfigDaoProvider;

  private RepoProvider_ProvideUserExperimentRepoFactory(
      Provider<UserExperiementDao> userExperimentDaoProvider,
      Provider<UserConfigDao> userConfigDaoProvider) {
    this.userExperimentDaoProvider = userExperimentDaoProvider;
    this.userConfigDaoProvider = userConfigDaoProvider;
  }

  @Override
  public UserExperiementRepo get() {
    return provideUserExperimentRepo(userExperimentDaoProvider.get(), userConfigDaoProvider.get());
  }

  public static RepoProvider_ProvideUserExperimentRepoFactory create(
      Provider<UserExperiementDao> userExperimentDaoProvider,
      Provider<UserConfigDao> userConfigDaoProvider) {
    return new RepoProvider_ProvideUserExperimentRepoFactory(userExperimentDaoProvider, userConfigDaoProvider);
  }

  /**
   * Static path used by get and open to callers that already own both DAOs. The repo from
   * RepoProvider goes through Preconditions.b before being returned.
   */
  public static UserExperiementRepo provideUserExperimentRepo(
      UserExperiementDao userExperimentDao, UserConfigDao userConfigDao) {
    UserExperiementRepo repo = RepoProvider.INSTANCE.provideUserExperimentRepo(userExperimentDao, userConfigDao);
    Preconditions.b(repo);
    return repo;
  }
}
