/*
 * Supplies CreatorProfileDelegateImpl objects to Dagger's dependency graph by pairing a stored
 * provider of CreatorProfileApi with the class constructor. The graph builds the factory once
 * through create and then calls get whenever it needs an instance. Each get pulls the API from the
 * provider at that moment and passes it to newInstance, which runs the constructor.
 */
package com.fendelor.domain.repository.impl.profile;

import com.fendelor.domain.apiService.profile.CreatorProfileApi;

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
public final class CreatorProfileDelegateImpl_Factory implements Factory<CreatorProfileDelegateImpl> {
  private final Provider<CreatorProfileApi> profileApiProvider;

  private CreatorProfileDelegateImpl_Factory(Provider<CreatorProfileApi> profileApiProvider) {
    this.profileApiProvider = profileApiProvider;
  }

  @Override
  public CreatorProfileDelegateImpl get() {
    // Each call builds a fresh delegate, while whether the API object is shared depends on the
    // provider.
    return newInstance(profileApiProvider.get());
  }

  public static CreatorProfileDelegateImpl_Factory create(
      Provider<CreatorProfileApi> profileApiProvider) {
    return new CreatorProfileDelegateImpl_Factory(profileApiProvider);
  }

  public static CreatorProfileDelegateImpl newInstance(CreatorProfileApi profileApi) {
    return new CreatorProfileDelegateImpl(profileApi);
  }
}
