/*
 * Provides ProfileUseCase objects to Dagger. A ProfileRepo provider kept from create is queried on
 * every get(), and the result goes through newInstance into the ProfileUseCase constructor.
 */
package com.fendelor.domain.useCase.profile;

import com.fendelor.domain.repository.repo.profile.ProfileRepo;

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
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ProfileUseCase_Factory implements Factory<ProfileUseCase> {
  // Set once at creation and never replaced, so every use case from this factory draws from the
  // same provider.
  private final Provider<ProfileRepo> profileRepoProvider;

  private ProfileUseCase_Factory(Provider<ProfileRepo> profileRepoProvider) {
    this.profileRepoProvider = profileRepoProvider;
  }

  @Override
  public ProfileUseCase get() {
    return newInstance(profileRepoProvider.get());
  }

  public static ProfileUseCase_Factory create(Provider<ProfileRepo> profileRepoProvider) {
    return new ProfileUseCase_Factory(profileRepoProvider);
  }

  // The only place in this factory where the constructor is called.
  public static ProfileUseCase newInstance(ProfileRepo profileRepo) {
    return new ProfileUseCase(profileRepo);
  }
}
