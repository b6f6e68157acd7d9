/*
 * Provides TelemetryApi instances to Dagger, each built from a Context and a Ktor HttpClient. The
 * providers are captured in create and are resolved only when get() asks newInstance for a new
 * object.
 */
package com.fendelor.domain.apiService.telemetry;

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
public final class TelemetryApi_Factory implements Factory<TelemetryApi> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpClient> httpClientProvider;

  private TelemetryApi_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public TelemetryApi get() {
    // Both dependencies are requested fresh on each call, and a new TelemetryApi results every
    // time.
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  public static TelemetryApi_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    return new TelemetryApi_Factory(contextProvider, httpClientProvider);
  }

  /**
   * Static constructor path for callers that already have a Context and an HttpClient.
   */
  public static TelemetryApi newInstance(Context context, HttpClient httpClient) {
    return new TelemetryApi(context, httpClient);
  }
}
