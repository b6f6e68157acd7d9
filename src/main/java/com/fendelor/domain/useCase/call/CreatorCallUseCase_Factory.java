/*
 * Supplies CreatorCallUseCase objects to Dagger from a provider of CallRepo. create stores the
 * provider and get resolves the repository at call time. newInstance feeds it to the constructor,
 * so each get returns a new use case.
 */
package com.fendelor.domain.useCase.call;

import com.fendelor.domain.repository.repo.call.CallRepo;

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
public final class CreatorCallUseCase_Factory implements Factory<CreatorCallUseCase> {
  private final Provider<CallRepo> callRepoProvider;

  private CreatorCallUseCase_Factory(Provider<CallRepo> callRepoProvider) {
    this.callRepoProvider = callRepoProvider;
  }

  @Override
  public CreatorCallUseCase get() {
    return newInstance(callRepoProvider.get());
  }

  // Nothing is resolved here, and the provider is only stored for later get calls.
  public static CreatorCallUseCase_Factory create(Provider<CallRepo> callRepoProvider) {
    return new CreatorCallUseCase_Factory(callRepoProvider);
  }

  public static CreatorCallUseCase newInstance(CallRepo callRepo) {
    return new CreatorCallUseCase(callRepo);
  }
}
