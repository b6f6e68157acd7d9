/*
 * Yields a CallFreshDeskRepo built by RepoProvider.INSTANCE from a CallApiFresh. The factory from
 * create holds only that one API provider and forwards each resolved API through the static
 * provideFreshDeskRepo.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.call.CallApiFresh;
import com.fendelor.domain.repository.repo.call.CallFreshDeskRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideFreshDeskRepoFactory implements Factory<CallFreshDeskRepo> {
  private final Provider<CallApiFresh> callApiProvider;

  private RepoProvider_ProvideFreshDeskRepoFactory(Provider<CallApiFresh> callApiProvider) {
    this.callApiProvider = callApiProvider;
  }

  @Override
  public CallFreshDeskRepo get() {
    // One provider lookup and one RepoProvider call per get. Repeated gets yield whatever
    // RepoProvider returns each time.
    return provideFreshDeskRepo(callApiProvider.get());
  }

  public static RepoProvider_ProvideFreshDeskRepoFactory create(
      Provider<CallApiFresh> callApiProvider) {
    return new RepoProvider_ProvideFreshDeskRepoFactory(callApiProvider);
  }

  /**
   * Usable without any Provider when the caller already has a CallApiFresh.
   */
  public static CallFreshDeskRepo provideFreshDeskRepo(CallApiFresh callApi) {
    CallFreshDeskRepo repo = RepoProvider.INSTANCE.provideFreshDeskRepo(callApi);
    Preconditions.b(repo);
    return repo;
  }
}
