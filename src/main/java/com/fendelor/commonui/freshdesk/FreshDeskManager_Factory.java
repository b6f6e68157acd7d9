/*
 * Declares the Dagger Factory for FreshDeskManager, tagged with the generated, qualifier-metadata
 * and scope-metadata annotations that Dagger puts on its factories.
 */
package com.fendelor.commonui.freshdesk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FreshDeskManager_Factory implements Factory<FreshDeskManager> {
    @Override
    public final FreshDeskManager get() {
        throw null;
    }
}
