/*
 * Supplies GenericUseCase objects to Dagger from a single provider of GenericRepo. create keeps
 * the provider. Each get resolves the repository and builds a new use case through newInstance,
 * which runs the constructor.
 */
package com.fendelor.domain.useCase;

import com.fendelor.domain.repository.repo.GenericRepo;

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
public final class GenericUseCase_Factory implements Factory<GenericUseCase> {
  private final Provider<GenericRepo> genericRepoProvider;

  private GenericUseCase_Factory(Provider<GenericRepo> genericRepoProvider) {
    this.genericRepoProvider = genericRepoProvider;
  }

  @Override
  public GenericUseCase get() {
    // The repository is looked up here, at call time, not when create ran.
    return newInstance(genericRepoProvider.get());
  }

  public static GenericUseCase_Factory create(Provider<GenericRepo> genericRepoProvider) {
    return new GenericUseCase_Factory(genericRepoProvider);
  }

  public static GenericUseCase newInstance(GenericRepo genericRepo) {
    return new GenericUseCase(genericRepo);
  }
}
