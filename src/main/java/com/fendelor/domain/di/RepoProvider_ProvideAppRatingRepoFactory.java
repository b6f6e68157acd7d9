/*
 * Supplies a GenericRepo through a method named provideAppRatingRepo, taking a GenericApi, an
 * AuthApi and a CFileLinkProvider from their providers and passing them to RepoProvider. get
 * resolves the three providers and delegates to the static method, which can also be called with
 * ready-made values.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.apiService.AuthApi;
import com.fendelor.domain.apiService.GenericApi;
import com.fendelor.domain.repository.repo.GenericRepo;
import com.fendelor.utilities.linkProvider.CFileLinkProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RepoProvider_ProvideAppRatingRepoFactory implements Factory<GenericRepo> {
  private final Provider<GenericApi> genericApiProvider;

  private final Provider<AuthApi> authApiProvider;

  private final Provider<CFileLinkProvider> cFileLinkProvider;

  private RepoProvider_ProvideAppRatingRepoFactory(Provider<GenericApi> genericApiProvider,
      Provider<AuthApi> authApiProvider, Provider<CFileLinkProvider> cFileLinkProvider) {
    this.genericApiProvider = genericApiProvider;
    this.authApiProvider = authApiProvider;
    this.cFileLinkProvider = cFileLinkProvider;
  }

  /**
   * The arguments are evaluated left to right, so the providers resolve in the order generic API,
   * auth API, link provider; no repo is cached, so each call asks RepoProvider again.
   */
  @Override
  public GenericRepo get() {
    return provideAppRatingRepo(genericApiProvider.get(), authApiProvider.get(), cFileLinkProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory; the providers must
   * be passed in the same order the constructor stores them.
   */
  public static RepoProvider_ProvideAppRatingRepoFactory create(
      Provider<GenericApi> genericApiProvider, Provider<AuthApi> authApiProvider,
      Provider<CFileLinkProvider> cFileLinkProvider) {
    return new RepoProvider_ProvideAppRatingRepoFactory(genericApiProvider, authApiProvider, cFileLinkProvider);
  }

  /**
   * The repo returned by RepoProvider passes through Preconditions.b before it is returned.
   */
  public static GenericRepo provideAppRatingRepo(GenericApi genericApi, AuthApi authApi,
      CFileLinkProvider cFileLinkProvider) {
    GenericRepo repo = RepoProvider.INSTANCE.provideAppRatingRepo(genericApi, authApi, cFileLinkProvider);
    Preconditions.b(repo);
    return repo;
  }
}
