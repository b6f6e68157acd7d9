/*
 * Declares the Dagger-generated Factory for JusPayEcManager, which carries empty qualifier and
 * scope metadata, so a component can ask for that type through get.
 */
package com.fendelor.payment.juspay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class JusPayEcManager_Factory implements Factory<JusPayEcManager> {

    // Always throws a NullPointerException.
    @Override
    public final JusPayEcManager get() {
        throw null;
    }
}
