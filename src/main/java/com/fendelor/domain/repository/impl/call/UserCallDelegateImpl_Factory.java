/*
 * Dagger factory that builds a UserCallDelegateImpl around a UserCallApi, taken from the provider
 * given to create.
 */
package com.fendelor.domain.repository.impl.call;

import com.fendelor.domain.apiService.call.UserCallApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserCallDelegateImpl_Factory implements Factory<UserCallDelegateImpl> {
  private final Provider<UserCallApi> callApiProvider;

  private UserCallDelegateImpl_Factory(Provider<UserCallApi> callApiProvider) {
    this.callApiProvider = callApiProvider;
  }

  @Override
  public UserCallDelegateImpl get() {
    // Reads the provider and constructs a fresh delegate on each call, so repeated calls never
    // return the same delegate instance.
    return newInstance(callApiProvider.get());
  }

  public static UserCallDelegateImpl_Factory create(Provider<UserCallApi> callApiProvider) {
    return new UserCallDelegateImpl_Factory(callApiProvider);
  }

  public static UserCallDelegateImpl newInstance(UserCallApi callApi) {
    return new UserCallDelegateImpl(callApi);
  }
}
