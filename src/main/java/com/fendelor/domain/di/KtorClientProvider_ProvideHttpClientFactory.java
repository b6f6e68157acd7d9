/*
 * Supplies an HttpClient to the graph by resolving a KtorHelpers and a CFileLinkProvider and
 * passing both to KtorClientProvider, which builds the client. The WebSocket factory in this
 * package also yields an HttpClient, built from KtorHelpers alone.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.interceptors.KtorHelpers;
import com.fendelor.utilities.linkProvider.CFileLinkProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.ktor.client.HttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KtorClientProvider_ProvideHttpClientFactory implements Factory<HttpClient> {
  private final Provider<KtorHelpers> ktorHelpersProvider;

  private final Provider<CFileLinkProvider> cFileLinkProvider;

  private KtorClientProvider_ProvideHttpClientFactory(Provider<KtorHelpers> ktorHelpersProvider,
      Provider<CFileLinkProvider> cFileLinkProvider) {
    this.ktorHelpersProvider = ktorHelpersProvider;
    this.cFileLinkProvider = cFileLinkProvider;
  }

  /**
   * Java evaluates arguments left to right, so the helpers provider is resolved before the link
   * provider on every call; no client is cached here.
   */
  @Override
  public HttpClient get() {
    return provideHttpClient(ktorHelpersProvider.get(), cFileLinkProvider.get());
  }

  public static KtorClientProvider_ProvideHttpClientFactory create(
      Provider<KtorHelpers> ktorHelpersProvider, Provider<CFileLinkProvider> cFileLinkProvider) {
    return new KtorClientProvider_ProvideHttpClientFactory(ktorHelpersProvider, cFileLinkProvider);
  }

  /**
   * Usable with dependencies already in hand; the client passes through Preconditions.b before it
   * is returned.
   */
  public static HttpClient provideHttpClient(KtorHelpers ktorHelpers,
      CFileLinkProvider cFileLinkProvider) {
    HttpClient client = KtorClientProvider.INSTANCE.provideHttpClient(ktorHelpers, cFileLinkProvider);
    Preconditions.b(client);
    return client;
  }
}
