/*
 * Produces PaymentApi instances for Dagger from a Context and a Ktor HttpClient. Dependencies are
 * resolved lazily: create only captures the providers, and each get() resolves them and constructs
 * a new PaymentApi through newInstance.
 */
package com.fendelor.domain.apiService.payment;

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
public final class PaymentApi_Factory implements Factory<PaymentApi> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpClient> httpClientProvider;

  /**
   * Private so that construction goes through create; the providers are stored unresolved.
   */
  private PaymentApi_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public PaymentApi get() {
    // Dependencies are fetched anew on each call, and a new PaymentApi is built every time.
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  public static PaymentApi_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> httpClientProvider) {
    return new PaymentApi_Factory(contextProvider, httpClientProvider);
  }

  public static PaymentApi newInstance(Context context, HttpClient httpClient) {
    return new PaymentApi(context, httpClient);
  }
}
