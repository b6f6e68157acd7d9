/*
 * Supplies UserExperimentUseCase objects to Dagger from a provider of DatabaseRepo. create stores
 * the provider and each get queries it. newInstance passes the result straight into the use case
 * constructor, so every get yields a distinct use case object.
 */
package com.fendelor.domain.useCase;

import com.fendelor.domain.database.DatabaseRepo;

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
public final class UserExperimentUseCase_Factory implements Factory<UserExperimentUseCase> {
  private final Provider<DatabaseRepo> databaseRepoProvider;

  private UserExperimentUseCase_Factory(Provider<DatabaseRepo> databaseRepoProvider) {
    this.databaseRepoProvider = databaseRepoProvider;
  }

  @Override
  public UserExperimentUseCase get() {
    // The DatabaseRepo comes from the provider on each call, and any sharing of it is up to that
    // provider.
    return newInstance(databaseRepoProvider.get());
  }

  public static UserExperimentUseCase_Factory create(Provider<DatabaseRepo> databaseRepoProvider) {
    return new UserExperimentUseCase_Factory(databaseRepoProvider);
  }

  public static UserExperimentUseCase newInstance(DatabaseRepo databaseRepo) {
    return new UserExperimentUseCase(databaseRepo);
  }
}
