/*
 * Implements Dagger's Factory interface for HostPayoutLedgerViewModel; its qualifier and scope
 * metadata annotations hold no values, so no qualifier or scope is recorded.
 */
package com.fendelor.payment.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HostPayoutLedgerViewModel_Factory implements Factory<HostPayoutLedgerViewModel> {
    @Override
    public final HostPayoutLedgerViewModel get() {
        throw null;
    }
}
