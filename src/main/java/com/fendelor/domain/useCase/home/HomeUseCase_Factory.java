/*
 * Dagger factory for HomeUseCase: it holds a provider of HomeRepo and, on each get(), builds a new
 * HomeUseCase around whatever repository that provider returns.
 */
package com.fendelor.domain.useCase.home;

import com.fendelor.domain.repository.repo.HomeRepo;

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
public final class HomeUseCase_Factory implements Factory<HomeUseCase> {
  private final Provider<HomeRepo> homeRepoProvider;

  private HomeUseCase_Factory(Provider<HomeRepo> homeRepoProvider) {
    this.homeRepoProvider = homeRepoProvider;
  }

  @Override
  public HomeUseCase get() {
    // Whether use cases share a repository depends on the provider's scope, not on this factory,
    // which always builds a new use case.
    return newInstance(homeRepoProvider.get());
  }

  public static HomeUseCase_Factory create(Provider<HomeRepo> homeRepoProvider) {
    return new HomeUseCase_Factory(homeRepoProvider);
  }

  public static HomeUseCase newInstance(HomeRepo homeRepo) {
    return new HomeUseCase(homeRepo);
  }
}
