/*
 * Creates UserExperiementRepoImpl objects for Dagger from two data access objects, a
 * UserExperiementDao and a UserConfigDao. create stores the providers without resolving them. Each
 * get() resolves both providers and hands the results to newInstance, which calls the constructor.
 */
package com.fendelor.domain.database;

import com.fendelor.domain.database.dao.UserConfigDao;
import com.fendelor.domain.database.dao.UserExperiementDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserExperiementRepoImpl_Factory implements Factory<UserExperiementRepoImpl> {
  /**
   * Provider for the UserExperiementDao, which is the first constructor argument.
   */
  private final Provider<UserExperiementDao> userExperiementDaoProvider;

  /**
   * Provider for the UserConfigDao, which is the second constructor argument.
   */
  private final Provider<UserConfigDao> userConfigDaoProvider;

  private UserExperiementRepoImpl_Factory(
      Provider<UserExperiementDao> userExperiementDaoProvider,
      Provider<UserConfigDao> userConfigDaoProvider) {
    this.userExperiementDaoProvider = userExperiementDaoProvider;
    this.userConfigDaoProvider = userConfigDaoProvider;
  }

  @Override
  public UserExperiementRepoImpl get() {
    // Both data access objects are requested on every call, so whether the same instances are
    // reused is decided by the providers. The repo itself is always new.
    return newInstance(userExperiementDaoProvider.get(), userConfigDaoProvider.get());
  }

  public static UserExperiementRepoImpl_Factory create(
      Provider<UserExperiementDao> userExperiementDaoProvider,
      Provider<UserConfigDao> userConfigDaoProvider) {
    return new UserExperiementRepoImpl_Factory(userExperiementDaoProvider, userConfigDaoProvider);
  }

  /**
   * Lets callers that already hold both data access objects construct the repo without providers.
   */
  public static UserExperiementRepoImpl newInstance(
      UserExperiementDao userExperiementDao, UserConfigDao userConfigDao) {
    return new UserExperiementRepoImpl(userExperiementDao, userConfigDao);
  }
}
