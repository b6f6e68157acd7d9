/*
 * Wires a CreatorProfileDelegate into the graph from a single CreatorProfileApi, with
 * RepoProvider.INSTANCE doing the construction. The ProfileRepo factory in this package takes a
 * CreatorProfileDelegate provider as one of its three inputs, so this factory can feed that one.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.profile.CreatorProfileApi;
import com.fendelor.domain.repository.repo.profile.CreatorProfileDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideCreatorProfileDelegateFactory implements Factory<CreatorProfileDelegate> {
  private final Provider<CreatorProfileApi> profileApiProvider;

  private RepoProvider_ProvideCreatorProfileDelegateFactory(
      Provider<CreatorProfileApi> profileApiProvider) {
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public CreatorProfileDelegate get() {
    // Each call resolves the API anew and asks RepoProvider for a delegate. This class keeps no
    // instance between calls.
    return provideCreatorProfileDelegate(profileApiProvider.get());
  }

  public static RepoProvider_ProvideCreatorProfileDelegateFactory create(
      Provider<CreatorProfileApi> profileApiProvider) {
    return new RepoProvider_ProvideCreatorProfileDelegateFactory(profileApiProvider);
  }

  /**
   * Static entry point for callers that already hold a CreatorProfileApi and have no Provider for
   * it.
   */
  public static CreatorProfileDelegate provideCreatorProfileDelegate(CreatorProfileApi profileApi) {
    CreatorProfileDelegate delegate = RepoProvider.INSTANCE.provideCreatorProfileDelegate(profileApi);
    Preconditions.b(delegate);
    return delegate;
  }
}
