/*
 * Dagger Factory for AddUpiViewModel, with value-less qualifier and scope metadata, so no
 * qualifier or scope is recorded.
 */
package com.fendelor.payment.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AddUpiViewModel_Factory implements Factory<AddUpiViewModel> {
    @Override
    public final AddUpiViewModel get() {
        throw null;
    }
}
