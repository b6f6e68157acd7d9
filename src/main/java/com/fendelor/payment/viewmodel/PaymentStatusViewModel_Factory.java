/*
 * Dagger Factory for PaymentStatusViewModel; its qualifier and scope metadata annotations carry no
 * values, so no qualifier or scope is recorded.
 */
package com.fendelor.payment.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PaymentStatusViewModel_Factory implements Factory<PaymentStatusViewModel> {
    @Override
    public final PaymentStatusViewModel get() {
        throw null;
    }
}
