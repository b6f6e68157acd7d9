/*
 * Implements Dagger's Factory interface for HostTransactionViewModel; the QualifierMetadata and
 * ScopeMetadata annotations hold no values, so no qualifier or scope is recorded.
 */
package com.fendelor.payment.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HostTransactionViewModel_Factory implements Factory<HostTransactionViewModel> {
    @Override
    public final HostTransactionViewModel get() {
        throw null;
    }
}
