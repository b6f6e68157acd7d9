/*
 * Dagger factory that builds a CallFreshDeskRepoImpl from a provided CallApiFresh. create wraps
 * the provider once, and each get asks it again and builds a new repository, so whether the API
 * object is shared depends on that provider.
 */
package com.fendelor.domain.repository.impl.call;

import com.fendelor.domain.apiService.call.CallApiFresh;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallFreshDeskRepoImpl_Factory implements Factory<CallFreshDeskRepoImpl> {
  private final Provider<CallApiFresh> callApiProvider;

  private CallFreshDeskRepoImpl_Factory(Provider<CallApiFresh> callApiProvider) {
    this.callApiProvider = callApiProvider;
  }

  @Override
  public CallFreshDeskRepoImpl get() {
    return newInstance(callApiProvider.get());
  }

  public static CallFreshDeskRepoImpl_Factory create(
      Provider<CallApiFresh> callApiProvider) {
    return new CallFreshDeskRepoImpl_Factory(callApiProvider);
  }

  /**
   * Builds the repository from an API object already in hand, with no provider involved.
   */
  public static CallFreshDeskRepoImpl newInstance(CallApiFresh callApi) {
    return new CallFreshDeskRepoImpl(callApi);
  }
}
