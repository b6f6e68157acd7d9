/*
 * Supplies OnboardingApi instances to Dagger by pairing a Context provider with an HttpClient
 * provider.
 */
package com.fendelor.domain.apiService.onboarding;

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
public final class OnboardingApi_Factory implements Factory<OnboardingApi> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpClient> httpClientProvider;

  private OnboardingApi_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public OnboardingApi get() {
    // Both providers are queried at call time, Context first and then HttpClient, matching the
    // constructor's parameter order. Nothing is cached here, so each call constructs a new
    // OnboardingApi.
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  public static OnboardingApi_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    return new OnboardingApi_Factory(contextProvider, httpClientProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the API directly without any
   * providers.
   */
  public static OnboardingApi newInstance(Context context, HttpClient httpClient) {
    return new OnboardingApi(context, httpClient);
  }
}
