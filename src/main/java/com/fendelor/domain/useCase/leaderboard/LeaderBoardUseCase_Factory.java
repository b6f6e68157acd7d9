/*
 * Creates LeaderBoardUseCase instances for Dagger by fetching a LeaderBoardRepo from a stored
 * provider and passing it to the constructor through newInstance.
 */
package com.fendelor.domain.useCase.leaderboard;

import com.fendelor.domain.repository.repo.leaderboard.LeaderBoardRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LeaderBoardUseCase_Factory implements Factory<LeaderBoardUseCase> {
  private final Provider<LeaderBoardRepo> leaderBoardRepoProvider;

  private LeaderBoardUseCase_Factory(Provider<LeaderBoardRepo> leaderBoardRepoProvider) {
    this.leaderBoardRepoProvider = leaderBoardRepoProvider;
  }

  @Override
  public LeaderBoardUseCase get() {
    return newInstance(leaderBoardRepoProvider.get());
  }

  // The constructor is private, so factories are built only through this method.
  public static LeaderBoardUseCase_Factory create(
      Provider<LeaderBoardRepo> leaderBoardRepoProvider) {
    return new LeaderBoardUseCase_Factory(leaderBoardRepoProvider);
  }

  // Static, so the graph or a test can build the use case straight from a repository without going
  // through a provider.
  public static LeaderBoardUseCase newInstance(LeaderBoardRepo leaderBoardRepo) {
    return new LeaderBoardUseCase(leaderBoardRepo);
  }
}
