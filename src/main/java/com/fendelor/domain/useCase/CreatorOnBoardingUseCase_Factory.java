/*
 * Supplies CreatorOnBoardingUseCase objects to Dagger, combining a provider for the onboarding
 * repository with a provider for DataStoreManager. create only records the two providers, and
 * nothing is resolved until get. get fetches both and forwards them to newInstance and so to the
 * constructor, repository first and store manager second.
 */
package com.fendelor.domain.useCase;

import com.fendelor.domain.repository.repo.CreatorOnBoardingRepo;
import com.fendelor.utilities.manager.DataStoreManager;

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
    "KotlinInternalInJava"
})
public final class CreatorOnBoardingUseCase_Factory implements Factory<CreatorOnBoardingUseCase> {
  private final Provider<CreatorOnBoardingRepo> creatorOnBoardingRepoProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private CreatorOnBoardingUseCase_Factory(
      Provider<CreatorOnBoardingRepo> creatorOnBoardingRepoProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.creatorOnBoardingRepoProvider = creatorOnBoardingRepoProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public CreatorOnBoardingUseCase get() {
    // Both dependencies are fetched on every call. Each use case instance therefore receives
    // whatever the two providers hand out at that moment, not values captured when the factory was
    // made.
    return newInstance(creatorOnBoardingRepoProvider.get(), dataStoreManagerProvider.get());
  }

  public static CreatorOnBoardingUseCase_Factory create(
      Provider<CreatorOnBoardingRepo> creatorOnBoardingRepoProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new CreatorOnBoardingUseCase_Factory(creatorOnBoardingRepoProvider, dataStoreManagerProvider);
  }

  public static CreatorOnBoardingUseCase newInstance(CreatorOnBoardingRepo creatorOnBoardingRepo,
      DataStoreManager dataStoreManager) {
    return new CreatorOnBoardingUseCase(creatorOnBoardingRepo, dataStoreManager);
  }
}
