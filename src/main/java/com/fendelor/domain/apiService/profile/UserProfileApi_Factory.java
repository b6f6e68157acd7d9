/*
 * Builds UserProfileApi objects for Dagger from a Context and a Ktor HttpClient, resolved lazily
 * at each get() call.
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
public final class UserProfileApi_Factory implements Factory<UserProfileApi> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpClient> httpClientProvider;

  private UserProfileApi_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public UserProfileApi get() {
    // Resolves Context, then HttpClient, in the constructor's parameter order. A new
    // UserProfileApi is built on every call because nothing is cached here.
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  /**
   * Only captures the providers; resolving them is deferred to get().
   */
  public static UserProfileApi_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    return new UserProfileApi_Factory(contextProvider, httpClientProvider);
  }

  /**
   * Constructs directly from resolved dependencies, with no providers involved.
   */
  public static UserProfileApi newInstance(Context context, HttpClient httpClient) {
    return new UserProfileApi(context, httpClient);
  }
}
