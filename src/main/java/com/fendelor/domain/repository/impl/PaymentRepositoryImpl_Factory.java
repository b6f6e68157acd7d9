/*
 * Dagger factory that builds a PaymentRepositoryImpl from a PaymentApi. create keeps the provider,
 * and get resolves the API and hands it to newInstance, which calls the constructor.
 */
package com.fendelor.domain.repository.impl;

import com.fendelor.domain.apiService.payment.PaymentApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaymentRepositoryImpl_Factory implements Factory<PaymentRepositoryImpl> {
    private final Provider<PaymentApi> paymentApiProvider;

    private PaymentRepositoryImpl_Factory(
            Provider<PaymentApi> paymentApiProvider) {
        this.paymentApiProvider = paymentApiProvider;
    }

    @Override
    public PaymentRepositoryImpl get() {
        // The factory keeps no instance, so each call resolves the API again and constructs a new
        // repository.
        return newInstance(paymentApiProvider.get());
    }

    public static PaymentRepositoryImpl_Factory create(
            Provider<PaymentApi> paymentApiProvider) {
        return new PaymentRepositoryImpl_Factory(paymentApiProvider);
    }

    /**
     * Static, so a repository can be built from a PaymentApi already in hand.
     */
    public static PaymentRepositoryImpl newInstance(PaymentApi paymentApi) {
        return new PaymentRepositoryImpl(paymentApi);
    }
}
