/*
 * Dagger factory that builds a PayoutRepoImpl from the same PaymentApi type the payment repository
 * factory uses. create keeps the provider, and get resolves it and passes it to newInstance.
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
public final class PayoutRepoImpl_Factory implements Factory<PayoutRepoImpl> {
    private final Provider<PaymentApi> paymentApiProvider;

    private PayoutRepoImpl_Factory(
            Provider<PaymentApi> paymentApiProvider) {
        this.paymentApiProvider = paymentApiProvider;
    }

    @Override
    public PayoutRepoImpl get() {
        // Each call resolves the API anew and returns a new PayoutRepoImpl; the factory holds only
        // the provider.
        return newInstance(paymentApiProvider.get());
    }

    public static PayoutRepoImpl_Factory create(
            Provider<PaymentApi> paymentApiProvider) {
        return new PayoutRepoImpl_Factory(paymentApiProvider);
    }

    /**
     * Static path for building a payout repo from a PaymentApi already held.
     */
    public static PayoutRepoImpl newInstance(PaymentApi paymentApi) {
        return new PayoutRepoImpl(paymentApi);
    }
}
