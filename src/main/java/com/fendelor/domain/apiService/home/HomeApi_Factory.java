/*
 * Dagger factory that yields a new HomeApi on each get call. It holds two providers, asks the
 * Context one and then the HttpClient one, and forwards both to newInstance, the single place in
 * this class where the HomeApi constructor is called.
 */
package com.fendelor.domain.apiService.home;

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
public final class HomeApi_Factory implements Factory<HomeApi> {
  private final Provider<Context> contextProvider;

  // Resolved lazily inside get, not when the factory is made.
  private final Provider<HttpClient> httpClientProvider;

  private HomeApi_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public HomeApi get() {
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  // Static entry point, needed because the constructor is private.
  public static HomeApi_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    return new HomeApi_Factory(contextProvider, httpClientProvider);
  }

  public static HomeApi newInstance(Context context, HttpClient httpClient) {
    return new HomeApi(context, httpClient);
  }
}
