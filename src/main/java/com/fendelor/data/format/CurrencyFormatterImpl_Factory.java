/*
 * Builds CurrencyFormatterImpl instances for Dagger from a provider of PaymentRuntimeState. create
 * wraps that provider in a new factory, and each get call asks the provider for a state and passes
 * it to newInstance. newInstance calls the constructor directly, so code holding a
 * PaymentRuntimeState can build a formatter without the factory.
 */
package com.fendelor.data.format;

import com.fendelor.data.runtime.PaymentRuntimeState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CurrencyFormatterImpl_Factory implements Factory<CurrencyFormatterImpl> {
  private final Provider<PaymentRuntimeState> paymentRuntimeStateProvider;

  /**
   * Private constructor: the only way to obtain this factory is create, which makes a new one on
   * each call.
   */
  private CurrencyFormatterImpl_Factory(Provider<PaymentRuntimeState> paymentRuntimeStateProvider) {
    this.paymentRuntimeStateProvider = paymentRuntimeStateProvider;
  }

  @Override
  public CurrencyFormatterImpl get() {
    // The state is fetched at get time rather than at create time, so lookup is deferred until a
    // formatter is needed.
    return newInstance(paymentRuntimeStateProvider.get());
  }

  public static CurrencyFormatterImpl_Factory create(
      Provider<PaymentRuntimeState> paymentRuntimeStateProvider) {
    return new CurrencyFormatterImpl_Factory(paymentRuntimeStateProvider);
  }

  public static CurrencyFormatterImpl newInstance(PaymentRuntimeState paymentRuntimeState) {
    return new CurrencyFormatterImpl(paymentRuntimeState);
  }
}
