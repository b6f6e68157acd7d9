/*
 * Provides a LeaderBoardRepo for the graph from one LeaderBoardApi, with RepoProvider.INSTANCE
 * constructing it. create builds the factory, and get resolves the API and delegates to the static
 * provideLeaderBoardRepo.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.leaderboard.LeaderBoardApi;
import com.fendelor.domain.repository.repo.leaderboard.LeaderBoardRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideLeaderBoardRepoFactory implements Factory<LeaderBoardRepo> {
  /**
   * Held for the lifetime of the factory and queried on every get rather than once at
   * construction.
   */
  private final Provider<LeaderBoardApi> leaderBoardApiProvider;

  private RepoProvider_ProvideLeaderBoardRepoFactory(
      Provider<LeaderBoardApi> leaderBoardApiProvider) {
    this.leaderBoardApiProvider = leaderBoardApiProvider;
  }

  @Override
  public LeaderBoardRepo get() {
    return provideLeaderBoardRepo(leaderBoardApiProvider.get());
  }

  public static RepoProvider_ProvideLeaderBoardRepoFactory create(
      Provider<LeaderBoardApi> leaderBoardApiProvider) {
    return new RepoProvider_ProvideLeaderBoardRepoFactory(leaderBoardApiProvider);
  }

  /**
   * Calls RepoProvider.INSTANCE with the given API and passes the repo through Preconditions.b
   * before returning it.
   */
  public static LeaderBoardRepo provideLeaderBoardRepo(LeaderBoardApi leaderBoardApi) {
    LeaderBoardRepo repo = RepoProvider.INSTANCE.provideLeaderBoardRepo(leaderBoardApi);
    Preconditions.b(repo);
    return repo;
  }
}
