/*
 * Dagger Factory for PaymentDelegateFactory; its QualifierMetadata and ScopeMetadata annotations
 * carry no values, so no qualifier or scope is recorded.
 */
package com.fendelor.payment.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PaymentDelegateFactory_Factory implements Factory<PaymentDelegateFactory> {
    @Override
    public final PaymentDelegateFactory get() {
        throw null;
    }
}
