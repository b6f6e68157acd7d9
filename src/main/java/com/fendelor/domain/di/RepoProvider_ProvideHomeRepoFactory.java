/*
 * Supplies a HomeRepo by resolving a HomeApi and asking RepoProvider.INSTANCE to build the repo
 * from it. The result passes through Preconditions.b on its way out.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.home.HomeApi;
import com.fendelor.domain.repository.repo.HomeRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideHomeRepoFactory implements Factory<HomeRepo> {
  private final Provider<HomeApi> homeApiProvider;

  private RepoProvider_ProvideHomeRepoFactory(Provider<HomeApi> homeApiProvider) {
    this.homeApiProvider = homeApiProvider;
  }

  @Override
  public HomeRepo get() {
    // No caching here, so each get yields a fresh call into RepoProvider with a freshly resolved
    // HomeApi.
    return provideHomeRepo(homeApiProvider.get());
  }

  public static RepoProvider_ProvideHomeRepoFactory create(Provider<HomeApi> homeApiProvider) {
    return new RepoProvider_ProvideHomeRepoFactory(homeApiProvider);
  }

  /**
   * Shared by get and by direct callers, so both paths go through the same Preconditions.b step.
   */
  public static HomeRepo provideHomeRepo(HomeApi homeApi) {
    HomeRepo repo = RepoProvider.INSTANCE.provideHomeRepo(homeApi);
    Preconditions.b(repo);
    return repo;
  }
}
