/*
 * Implements Dagger's Factory interface for PaymentCreator, with value-less qualifier and scope
 * metadata, so no qualifier or scope is recorded.
 */
package com.fendelor.payment.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PaymentCreator_Factory implements Factory<PaymentCreator> {
    @Override
    public final PaymentCreator get() {
        throw null;
    }
}
