/*
 * Dagger factory for CreatorCallApi. It defers both dependencies: the two providers are saved at
 * create time and only called inside get, which then delegates to newInstance to run the
 * CreatorCallApi constructor. A new object results from every get call.
 */
package com.fendelor.domain.apiService.call;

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
public final class CreatorCallApi_Factory implements Factory<CreatorCallApi> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpClient> httpClientProvider;

  private CreatorCallApi_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  // If either provider throws, no CreatorCallApi is built and the exception reaches the caller.
  @Override
  public CreatorCallApi get() {
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  public static CreatorCallApi_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    return new CreatorCallApi_Factory(contextProvider, httpClientProvider);
  }

  // Usable directly when both values are already at hand.
  public static CreatorCallApi newInstance(Context context, HttpClient httpClient) {
    return new CreatorCallApi(context, httpClient);
  }
}
