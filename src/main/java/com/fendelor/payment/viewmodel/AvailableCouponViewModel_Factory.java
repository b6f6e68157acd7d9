/*
 * Implements Dagger's Factory interface for AvailableCouponViewModel; its QualifierMetadata and
 * ScopeMetadata annotations carry no values, so nothing is recorded for either.
 */
package com.fendelor.payment.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AvailableCouponViewModel_Factory implements Factory<AvailableCouponViewModel> {
    @Override
    public final AvailableCouponViewModel get() {
        throw null;
    }
}
