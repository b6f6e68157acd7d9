/*
 * Produces a UserCallDelegate from a UserCallApi, delegating construction to
 * RepoProvider.INSTANCE. UserCallApi is also the second input of the ChatRepo factory.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.call.UserCallApi;
import com.fendelor.domain.repository.repo.call.UserCallDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideUserCallDelegateFactory implements Factory<UserCallDelegate> {
  private final Provider<UserCallApi> callApiProvider;

  private RepoProvider_ProvideUserCallDelegateFactory(Provider<UserCallApi> callApiProvider) {
    this.callApiProvider = callApiProvider;
  }

  @Override
  public UserCallDelegate get() {
    // Each call resolves the API again and asks RepoProvider for a new delegate reference. Nothing
    // is retained here.
    return provideUserCallDelegate(callApiProvider.get());
  }

  public static RepoProvider_ProvideUserCallDelegateFactory create(
      Provider<UserCallApi> callApiProvider) {
    return new RepoProvider_ProvideUserCallDelegateFactory(callApiProvider);
  }

  /**
   * Forwards the given API to RepoProvider.INSTANCE and returns its result after Preconditions.b.
   */
  public static UserCallDelegate provideUserCallDelegate(UserCallApi callApi) {
    UserCallDelegate delegate = RepoProvider.INSTANCE.provideUserCallDelegate(callApi);
    Preconditions.b(delegate);
    return delegate;
  }
}
