/*
 * Supplies ProfileApi instances to Dagger. create records a Context provider and an HttpClient
 * provider. get() then resolves both providers and passes the results through newInstance to the
 * ProfileApi constructor, creating a new object on every call.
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
public final class ProfileApi_Factory implements Factory<ProfileApi> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpClient> httpClientProvider;

  /**
   * Reachable only through create; the fields keep the providers for later get() calls.
   */
  private ProfileApi_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public ProfileApi get() {
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  public static ProfileApi_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    return new ProfileApi_Factory(contextProvider, httpClientProvider);
  }

  /**
   * Usable without providers when both dependencies are already in hand.
   */
  public static ProfileApi newInstance(Context context, HttpClient httpClient) {
    return new ProfileApi(context, httpClient);
  }
}
