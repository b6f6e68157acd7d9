/*
 * Creates CreatorProfileApi objects for Dagger, each built from an Android Context and a Ktor
 * HttpClient.
 */
package com.fendelor.domain.apiService.profile;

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
public final class CreatorProfileApi_Factory implements Factory<CreatorProfileApi> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpClient> httpClientProvider;

  private CreatorProfileApi_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CreatorProfileApi get() {
    // Each call resolves both providers and then constructs a new CreatorProfileApi. The factory
    // holds only the providers and no built result.
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  /**
   * Wraps the providers without calling them, so no Context or HttpClient is needed until get()
   * runs.
   */
  public static CreatorProfileApi_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    return new CreatorProfileApi_Factory(contextProvider, httpClientProvider);
  }

  /**
   * Direct construction path for callers that already hold a Context and an HttpClient.
   */
  public static CreatorProfileApi newInstance(Context context, HttpClient httpClient) {
    return new CreatorProfileApi(context, httpClient);
  }
}
