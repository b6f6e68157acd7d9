/*
 * Supplies AuthApi objects for Dagger injection. It keeps two providers, and each get call asks
 * them for a Context and an HttpClient, then builds a new AuthApi through newInstance. Nothing is
 * cached here, so two get calls give two distinct objects.
 */
package com.fendelor.domain.apiService;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.ktor.client.HttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthApi_Factory implements Factory<AuthApi> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpClient> httpClientProvider;

  private AuthApi_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  // Arguments are evaluated left to right, so the Context provider is asked before the HttpClient
  // provider.
  @Override
  public AuthApi get() {
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  public static AuthApi_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    return new AuthApi_Factory(contextProvider, httpClientProvider);
  }

  public static AuthApi newInstance(Context context, HttpClient httpClient) {
    return new AuthApi(context, httpClient);
  }
}
