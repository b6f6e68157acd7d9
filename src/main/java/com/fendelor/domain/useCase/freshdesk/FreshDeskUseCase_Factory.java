/*
 * Supplies FreshDeskUseCase objects to Dagger. create stores a provider of the call FreshDesk
 * repository, and each get() fetches a repository from it and passes it through newInstance to the
 * constructor.
 */
package com.fendelor.domain.useCase.freshdesk;

import com.fendelor.domain.repository.repo.call.CallFreshDeskRepo;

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
public final class FreshDeskUseCase_Factory implements Factory<FreshDeskUseCase> {
  private final Provider<CallFreshDeskRepo> callRepoProvider;

  private FreshDeskUseCase_Factory(Provider<CallFreshDeskRepo> callRepoProvider) {
    this.callRepoProvider = callRepoProvider;
  }

  @Override
  public FreshDeskUseCase get() {
    return newInstance(callRepoProvider.get());
  }

  // The factory keeps only the provider, so the repository is resolved on each get() rather than
  // when the factory is created.
  public static FreshDeskUseCase_Factory create(Provider<CallFreshDeskRepo> callRepoProvider) {
    return new FreshDeskUseCase_Factory(callRepoProvider);
  }

  public static FreshDeskUseCase newInstance(CallFreshDeskRepo callRepo) {
    return new FreshDeskUseCase(callRepo);
  }
}
