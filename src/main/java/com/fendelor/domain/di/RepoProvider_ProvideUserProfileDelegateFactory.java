/*
 * Supplies a UserProfileDelegate built by RepoProvider.INSTANCE from a UserProfileApi. The
 * ProfileRepo factory in this package takes this delegate type as its second input, so this
 * factory can feed it.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.profile.UserProfileApi;
import com.fendelor.domain.repository.repo.profile.UserProfileDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideUserProfileDelegateFactory implements Factory<UserProfileDelegate> {
  /**
   * Typed for UserProfileApi, unlike the same-named field in the CreatorProfileDelegate factory,
   * which takes a CreatorProfileApi.
   */
  private final Provider<UserProfileApi> profileApiProvider;

  private RepoProvider_ProvideUserProfileDelegateFactory(
      Provider<UserProfileApi> profileApiProvider) {
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public UserProfileDelegate get() {
    // Resolves the API on every call. Repeated gets reach RepoProvider each time.
    return provideUserProfileDelegate(profileApiProvider.get());
  }

  public static RepoProvider_ProvideUserProfileDelegateFactory create(
      Provider<UserProfileApi> profileApiProvider) {
    return new RepoProvider_ProvideUserProfileDelegateFactory(profileApiProvider);
  }

  public static UserProfileDelegate provideUserProfileDelegate(UserProfileApi profileApi) {
    UserProfileDelegate delegate = RepoProvider.INSTANCE.provideUserProfileDelegate(profileApi);
    Preconditions.b(delegate);
    return delegate;
  }
}
