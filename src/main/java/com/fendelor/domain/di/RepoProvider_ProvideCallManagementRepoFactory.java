/*
 * Builds the CallRepo for injection from two API services and two delegates, one user and one
 * creator. get pulls all four from their providers and passes them to RepoProvider, which
 * assembles the repo. The static provideCallManagementRepo does the same for callers that already
 * hold the four values.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.call.CallApi;
import com.fendelor.domain.apiService.call.UserCallApi;
import com.fendelor.domain.repository.repo.call.CallRepo;
import com.fendelor.domain.repository.repo.call.CreatorCallDelegate;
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
public final class RepoProvider_ProvideCallManagementRepoFactory implements Factory<CallRepo> {
  private final Provider<CallApi> callApiProvider;

  private final Provider<UserCallApi> userCallApiProvider;

  private final Provider<UserCallDelegate> userCallDelegateProvider;

  private final Provider<CreatorCallDelegate> creatorCallDelegateProvider;

  private RepoProvider_ProvideCallManagementRepoFactory(Provider<CallApi> callApiProvider,
      Provider<UserCallApi> userCallApiProvider,
      Provider<UserCallDelegate> userCallDelegateProvider,
      Provider<CreatorCallDelegate> creatorCallDelegateProvider) {
    this.callApiProvider = callApiProvider;
    this.userCallApiProvider = userCallApiProvider;
    this.userCallDelegateProvider = userCallDelegateProvider;
    this.creatorCallDelegateProvider = creatorCallDelegateProvider;
  }

  /**
   * Java evaluates the four provider calls left to right, so they resolve in the order call API,
   * user call API, user delegate, creator delegate. No repo is cached here, so each get call
   * resolves all four providers again and repeats the RepoProvider call.
   */
  @Override
  public CallRepo get() {
    return provideCallManagementRepo(callApiProvider.get(), userCallApiProvider.get(), userCallDelegateProvider.get(), creatorCallDelegateProvider.get());
  }

  /**
   * The only way to build the factory, since the constructor is private; two of the four
   * parameters are API providers and two are delegate providers, so swapping providers of the same
   * kind would not be caught by the compiler.
   */
  public static RepoProvider_ProvideCallManagementRepoFactory create(
      Provider<CallApi> callApiProvider, Provider<UserCallApi> userCallApiProvider,
      Provider<UserCallDelegate> userCallDelegateProvider,
      Provider<CreatorCallDelegate> creatorCallDelegateProvider) {
    return new RepoProvider_ProvideCallManagementRepoFactory(callApiProvider, userCallApiProvider, userCallDelegateProvider, creatorCallDelegateProvider);
  }

  /**
   * Callable directly with all four dependencies; the repo from RepoProvider passes through
   * Preconditions.b before being returned.
   */
  public static CallRepo provideCallManagementRepo(CallApi callApi, UserCallApi userCallApi,
      UserCallDelegate userCallDelegate, CreatorCallDelegate creatorCallDelegate) {
    CallRepo repo = RepoProvider.INSTANCE.provideCallManagementRepo(callApi, userCallApi, userCallDelegate, creatorCallDelegate);
    Preconditions.b(repo);
    return repo;
  }
}
