/*
 * Dagger-generated Factory for CreatorHomeBaseViewModel; it holds no injected dependencies, and
 * its only member is the get method from Factory.
 */
package com.fendelor.home.viewmodel.creator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreatorHomeBaseViewModel_Factory implements Factory<CreatorHomeBaseViewModel> {

    @Override
    public final CreatorHomeBaseViewModel get() {
        throw null;
    }
}
