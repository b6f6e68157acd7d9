/*
 * Builds an OnboardingRepo from a DataStoreManager and an OnboardingApi, with
 * RepoProvider.INSTANCE creating the repo. The factory from create holds both providers. Each get
 * resolves the store manager first and the API second, then passes both to the static
 * provideOnboardingRepo, which returns RepoProvider's result after Preconditions.b.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.onboarding.OnboardingApi;
import com.fendelor.domain.repository.repo.OnboardingRepo;
import com.fendelor.utilities.manager.DataStoreManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideOnboardingRepoFactory implements Factory<OnboardingRepo> {
  /**
   * Also the first input of the CreatorCallDelegate factory. Both factories receive
   * DataStoreManager only through whatever provider is passed to their create.
   */
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<OnboardingApi> onboardingApiProvider;

  private RepoProvider_ProvideOnboardingRepoFactory(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<OnboardingApi> onboardingApiProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.onboardingApiProvider = onboardingApiProvider;
  }

  @Override
  public OnboardingRepo get() {
    // A failure in the store manager provider stops the call before the API provider is ever
    // queried.
    return provideOnboardingRepo(dataStoreManagerProvider.get(), onboardingApiProvider.get());
  }

  public static RepoProvider_ProvideOnboardingRepoFactory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<OnboardingApi> onboardingApiProvider) {
    return new RepoProvider_ProvideOnboardingRepoFactory(dataStoreManagerProvider, onboardingApiProvider);
  }

  public static OnboardingRepo provideOnboardingRepo(DataStoreManager dataStoreManager,
      OnboardingApi onboardingApi) {
    OnboardingRepo repo = RepoProvider.INSTANCE.provideOnboardingRepo(dataStoreManager, onboardingApi);
    Preconditions.b(repo);
    return repo;
  }
}
