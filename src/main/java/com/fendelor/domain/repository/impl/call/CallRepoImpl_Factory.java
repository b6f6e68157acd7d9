/*
 * Dagger factory for CallRepoImpl, which needs two API services and two call delegates. create
 * stores the four providers. Every get reads each provider once, in the order call API, user call
 * API, user delegate, creator delegate, and hands the four values to newInstance, which passes
 * them to the constructor in that same order.
 */
package com.fendelor.domain.repository.impl.call;

import com.fendelor.domain.apiService.call.CallApi;
import com.fendelor.domain.apiService.call.UserCallApi;
import com.fendelor.domain.repository.repo.call.CreatorCallDelegate;
import com.fendelor.domain.repository.repo.call.UserCallDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallRepoImpl_Factory implements Factory<CallRepoImpl> {
  private final Provider<CallApi> callApiProvider;

  private final Provider<UserCallApi> userCallApiProvider;

  private final Provider<UserCallDelegate> userCallDelegateProvider;

  private final Provider<CreatorCallDelegate> creatorCallDelegateProvider;

  private CallRepoImpl_Factory(Provider<CallApi> callApiProvider,
      Provider<UserCallApi> userCallApiProvider,
      Provider<UserCallDelegate> userCallDelegateProvider,
      Provider<CreatorCallDelegate> creatorCallDelegateProvider) {
    this.callApiProvider = callApiProvider;
    this.userCallApiProvider = userCallApiProvider;
    this.userCallDelegateProvider = userCallDelegateProvider;
    this.creatorCallDelegateProvider = creatorCallDelegateProvider;
  }

  @Override
  public CallRepoImpl get() {
    // Each call builds a new CallRepoImpl. The providers decide whether its dependencies are fresh
    // or shared, so two get calls may yield repositories over the same delegate objects.
    return newInstance(callApiProvider.get(), userCallApiProvider.get(), userCallDelegateProvider.get(), creatorCallDelegateProvider.get());
  }

  public static CallRepoImpl_Factory create(Provider<CallApi> callApiProvider,
      Provider<UserCallApi> userCallApiProvider,
      Provider<UserCallDelegate> userCallDelegateProvider,
      Provider<CreatorCallDelegate> creatorCallDelegateProvider) {
    return new CallRepoImpl_Factory(callApiProvider, userCallApiProvider, userCallDelegateProvider, creatorCallDelegateProvider);
  }

  /**
   * Usable without providers when all four dependencies are already at hand; it passes them
   * straight to the constructor.
   */
  public static CallRepoImpl newInstance(CallApi callApi, UserCallApi userCallApi,
      UserCallDelegate userCallDelegate, CreatorCallDelegate creatorCallDelegate) {
    return new CallRepoImpl(callApi, userCallApi, userCallDelegate, creatorCallDelegate);
  }
}
