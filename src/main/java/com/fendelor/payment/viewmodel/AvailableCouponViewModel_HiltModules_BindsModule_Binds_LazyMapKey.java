/*
 * Holds a single compile-time int constant, lazyMapKeyValue set to 0, alongside an empty public
 * constructor and the IdentifierNameString marker.
 */
package com.fendelor.payment.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class AvailableCouponViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int lazyMapKeyValue = 0;

    public AvailableCouponViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
    }
}
