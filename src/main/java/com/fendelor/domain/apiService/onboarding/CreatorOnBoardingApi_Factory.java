/*
 * Builds CreatorOnBoardingApi objects for Dagger from an Android Context and a Ktor HttpClient.
 * create only stores the two providers and does not call them. Each later get() pulls one value
 * from each provider and hands both to newInstance, which runs the constructor. The factory keeps
 * no built object, so every get() returns a new CreatorOnBoardingApi.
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
public final class CreatorOnBoardingApi_Factory implements Factory<CreatorOnBoardingApi> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpClient> httpClientProvider;

  /**
   * Private, so the only way to obtain a factory is through create.
   */
  private CreatorOnBoardingApi_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CreatorOnBoardingApi get() {
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  public static CreatorOnBoardingApi_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    return new CreatorOnBoardingApi_Factory(contextProvider, httpClientProvider);
  }

  public static CreatorOnBoardingApi newInstance(Context context, HttpClient httpClient) {
    return new CreatorOnBoardingApi(context, httpClient);
  }
}
