/*
 * Provides the HttpClient that KtorClientProvider builds for WebSocket use, resolving only the
 * KtorHelpers provider and passing the helpers on.
 */
package com.fendelor.domain.di;

import com.fendelor.domain.interceptors.KtorHelpers;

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
public final class KtorClientProvider_ProvideHttpClientWebSocketFactory implements Factory<HttpClient> {
  private final Provider<KtorHelpers> ktorHelpersProvider;

  private KtorClientProvider_ProvideHttpClientWebSocketFactory(
      Provider<KtorHelpers> ktorHelpersProvider) {
    this.ktorHelpersProvider = ktorHelpersProvider;
  }

  /**
   * The helpers provider is resolved on every get call and KtorClientProvider is called again;
   * this class stores no client.
   */
  @Override
  public HttpClient get() {
    return provideHttpClientWebSocket(ktorHelpersProvider.get());
  }

  public static KtorClientProvider_ProvideHttpClientWebSocketFactory create(
      Provider<KtorHelpers> ktorHelpersProvider) {
    return new KtorClientProvider_ProvideHttpClientWebSocketFactory(ktorHelpersProvider);
  }

  /**
   * Static path for callers that already have the helpers; the client goes through Preconditions.b
   * before being returned.
   */
  public static HttpClient provideHttpClientWebSocket(KtorHelpers ktorHelpers) {
    HttpClient client = KtorClientProvider.INSTANCE.provideHttpClientWebSocket(ktorHelpers);
    Preconditions.b(client);
    return client;
  }
}
