/*
 * Declares the Dagger Factory for DataStoreUtil, carrying the same generated and metadata
 * annotations as other Dagger factories.
 */
package com.fendelor.commonui.utility;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DataStoreUtil_Factory implements Factory<DataStoreUtil> {
    @Override
    public final DataStoreUtil get() {
        throw null;
    }
}
