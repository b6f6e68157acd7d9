/*
 * Supplies LeaderBoardApi instances through Dagger. Its two providers are captured by create and
 * invoked only in get, which gathers a Context and an HttpClient and calls newInstance. That
 * method constructs a fresh LeaderBoardApi each time, so this code does no caching.
 */
package com.fendelor.domain.apiService.leaderboard;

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
public final class LeaderBoardApi_Factory implements Factory<LeaderBoardApi> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpClient> httpClientProvider;

  private LeaderBoardApi_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  // A failure in either provider propagates out of get before any LeaderBoardApi exists.
  @Override
  public LeaderBoardApi get() {
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  public static LeaderBoardApi_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    return new LeaderBoardApi_Factory(contextProvider, httpClientProvider);
  }

  // Callable on its own when both dependencies are already available.
  public static LeaderBoardApi newInstance(Context context, HttpClient httpClient) {
    return new LeaderBoardApi(context, httpClient);
  }
}
