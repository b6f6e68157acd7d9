/*
 * Supplies UserProfileDelegateImpl objects to Dagger by pairing a stored provider of
 * UserProfileApi with the class constructor. create records the provider once. Each get then asks
 * it for the API and passes the result to newInstance, which runs the constructor and returns a
 * new delegate.
 */
package com.fendelor.domain.repository.impl.profile;

import com.fendelor.domain.apiService.profile.UserProfileApi;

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
public final class UserProfileDelegateImpl_Factory implements Factory<UserProfileDelegateImpl> {
  private final Provider<UserProfileApi> profileApiProvider;

  private UserProfileDelegateImpl_Factory(Provider<UserProfileApi> profileApiProvider) {
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public UserProfileDelegateImpl get() {
    // The API is fetched here at call time, not when the factory was created.
    return newInstance(profileApiProvider.get());
  }

  public static UserProfileDelegateImpl_Factory create(
      Provider<UserProfileApi> profileApiProvider) {
    return new UserProfileDelegateImpl_Factory(profileApiProvider);
  }

  public static UserProfileDelegateImpl newInstance(UserProfileApi profileApi) {
    return new UserProfileDelegateImpl(profileApi);
  }
}
