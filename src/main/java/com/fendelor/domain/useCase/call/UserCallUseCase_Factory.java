/*
 * Supplies UserCallUseCase objects to Dagger using the same CallRepo provider shape as the creator
 * call use case factory. create keeps the provider, get resolves it per call, and newInstance runs
 * the constructor.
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
public final class UserCallUseCase_Factory implements Factory<UserCallUseCase> {
  private final Provider<CallRepo> callRepoProvider;

  private UserCallUseCase_Factory(Provider<CallRepo> callRepoProvider) {
    this.callRepoProvider = callRepoProvider;
  }

  @Override
  public UserCallUseCase get() {
    // A new UserCallUseCase is made per call around whatever CallRepo the provider returns.
    return newInstance(callRepoProvider.get());
  }

  public static UserCallUseCase_Factory create(Provider<CallRepo> callRepoProvider) {
    return new UserCallUseCase_Factory(callRepoProvider);
  }

  public static UserCallUseCase newInstance(CallRepo callRepo) {
    return new UserCallUseCase(callRepo);
  }
}
