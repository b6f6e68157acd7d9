/*
 * Supplies UpiListPolicy to Dagger: each get() call builds a new PaymentMethodUpiListPolicy and
 * the class keeps no instance, so two calls never return the same object.
 */
package com.fendelor.payment.paymentdelegate.di;

import com.fendelor.payment.utils.policies.PaymentMethodUpiListPolicy;
import com.fendelor.payment.utils.policies.UpiListPolicy;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PaymentModuleDI_ProvideUpiListPolicyFactory implements Factory<UpiListPolicy> {

    @Override
    public final UpiListPolicy get() {
        return new PaymentMethodUpiListPolicy();
    }

    public static final class InstanceHolder {}
}
