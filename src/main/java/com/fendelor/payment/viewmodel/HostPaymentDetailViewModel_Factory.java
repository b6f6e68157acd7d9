/*
 * Implements Dagger's Factory interface for HostPaymentDetailViewModel; the qualifier and scope
 * metadata annotations carry no values, so no qualifier or scope is recorded.
 */
package com.fendelor.payment.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HostPaymentDetailViewModel_Factory implements Factory<HostPaymentDetailViewModel> {
    @Override
    public final HostPaymentDetailViewModel get() {
        throw null;
    }
}
