/*
 * Dagger factory that creates GenericApi instances on demand. It stores the Context and HttpClient
 * providers unresolved, so neither dependency is looked up until get runs. get then passes both
 * values to newInstance, which calls the GenericApi constructor directly.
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
public final class GenericApi_Factory implements Factory<GenericApi> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpClient> httpClientProvider;

  // Private, so create is the only way to obtain a factory.
  private GenericApi_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public GenericApi get() {
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  public static GenericApi_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    return new GenericApi_Factory(contextProvider, httpClientProvider);
  }

  // Static, letting callers build a GenericApi from plain values without any providers.
  public static GenericApi newInstance(Context context, HttpClient httpClient) {
    return new GenericApi(context, httpClient);
  }
}
