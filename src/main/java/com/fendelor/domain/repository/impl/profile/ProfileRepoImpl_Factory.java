/*
 * Supplies ProfileRepoImpl objects to Dagger by holding one provider for each of its three
 * dependencies: the profile API, the user profile delegate and the creator profile delegate.
 * create stores the providers without resolving anything. get resolves all three at call time and
 * hands them to newInstance, which calls the constructor in the same argument order.
 */
package com.fendelor.domain.repository.impl.profile;

import com.fendelor.domain.apiService.profile.ProfileApi;
import com.fendelor.domain.repository.repo.profile.CreatorProfileDelegate;
import com.fendelor.domain.repository.repo.profile.UserProfileDelegate;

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
public final class ProfileRepoImpl_Factory implements Factory<ProfileRepoImpl> {
  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<UserProfileDelegate> userProfileDelegateProvider;

  private final Provider<CreatorProfileDelegate> creatorProfileDelegateProvider;

  // Private, so instances come only through create.
  private ProfileRepoImpl_Factory(Provider<ProfileApi> profileApiProvider,
      Provider<UserProfileDelegate> userProfileDelegateProvider,
      Provider<CreatorProfileDelegate> creatorProfileDelegateProvider) {
    this.profileApiProvider = profileApiProvider;
    this.userProfileDelegateProvider = userProfileDelegateProvider;
    this.creatorProfileDelegateProvider = creatorProfileDelegateProvider;
  }

  @Override
  public ProfileRepoImpl get() {
    // The three providers are queried in constructor order: API first, then user delegate, then
    // creator delegate. Each call yields a new repository built from whatever those providers
    // return at that moment.
    return newInstance(profileApiProvider.get(), userProfileDelegateProvider.get(), creatorProfileDelegateProvider.get());
  }

  public static ProfileRepoImpl_Factory create(Provider<ProfileApi> profileApiProvider,
      Provider<UserProfileDelegate> userProfileDelegateProvider,
      Provider<CreatorProfileDelegate> creatorProfileDelegateProvider) {
    return new ProfileRepoImpl_Factory(profileApiProvider, userProfileDelegateProvider, creatorProfileDelegateProvider);
  }

  public static ProfileRepoImpl newInstance(ProfileApi profileApi,
      UserProfileDelegate userProfileDelegate, CreatorProfileDelegate creatorProfileDelegate) {
    return new ProfileRepoImpl(profileApi, userProfileDelegate, creatorProfileDelegate);
  }
}
