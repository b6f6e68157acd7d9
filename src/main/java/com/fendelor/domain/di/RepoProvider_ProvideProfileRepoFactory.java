/*
 * Provides a ProfileRepo from a ProfileApi plus a UserProfileDelegate and a
 * CreatorProfileDelegate, with RepoProvider.INSTANCE combining them. The two delegate types are
 * exactly what the UserProfileDelegate and CreatorProfileDelegate factories in this package
 * produce, so a ProfileRepo request through these providers can depend on three lookups. create
 * stores all three providers, and get resolves them in a fixed order before calling the static
 * provideProfileRepo.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.profile.ProfileApi;
import com.fendelor.domain.repository.repo.profile.CreatorProfileDelegate;
import com.fendelor.domain.repository.repo.profile.ProfileRepo;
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
public final class RepoProvider_ProvideProfileRepoFactory implements Factory<ProfileRepo> {
  private final Provider<ProfileApi> profileApiProvider;

  private final Provider<UserProfileDelegate> userProfileDelegateProvider;

  /**
   * Last of the three to be resolved, so a failure in the API or user delegate provider means it
   * is never queried.
   */
  private final Provider<CreatorProfileDelegate> creatorProfileDelegateProvider;

  private RepoProvider_ProvideProfileRepoFactory(Provider<ProfileApi> profileApiProvider,
      Provider<UserProfileDelegate> userProfileDelegateProvider,
      Provider<CreatorProfileDelegate> creatorProfileDelegateProvider) {
    this.profileApiProvider = profileApiProvider;
    this.userProfileDelegateProvider = userProfileDelegateProvider;
    this.creatorProfileDelegateProvider = creatorProfileDelegateProvider;
  }

  @Override
  public ProfileRepo get() {
    // Resolution order is profile API, then user delegate, then creator delegate, matching the
    // argument order RepoProvider expects. Reordering the arguments would mismatch the parameter
    // types and fail to compile.
    return provideProfileRepo(profileApiProvider.get(), userProfileDelegateProvider.get(), creatorProfileDelegateProvider.get());
  }

  public static RepoProvider_ProvideProfileRepoFactory create(
      Provider<ProfileApi> profileApiProvider,
      Provider<UserProfileDelegate> userProfileDelegateProvider,
      Provider<CreatorProfileDelegate> creatorProfileDelegateProvider) {
    return new RepoProvider_ProvideProfileRepoFactory(profileApiProvider, userProfileDelegateProvider, creatorProfileDelegateProvider);
  }

  /**
   * Callers already holding all three inputs can build the repo here directly. The result still
   * passes through Preconditions.b.
   */
  public static ProfileRepo provideProfileRepo(ProfileApi profileApi,
      UserProfileDelegate userProfileDelegate, CreatorProfileDelegate creatorProfileDelegate) {
    ProfileRepo repo = RepoProvider.INSTANCE.provideProfileRepo(profileApi, userProfileDelegate, creatorProfileDelegate);
    Preconditions.b(repo);
    return repo;
  }
}
