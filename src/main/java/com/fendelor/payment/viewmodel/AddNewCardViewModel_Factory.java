/*
 * Dagger Factory for AddNewCardViewModel; the qualifier and scope metadata annotations are
 * value-less, so no qualifier or scope is recorded for it.
 */
package com.fendelor.payment.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AddNewCardViewModel_Factory implements Factory<AddNewCardViewModel> {
    @Override
    public final AddNewCardViewModel get() {
        throw null;
    }
}
