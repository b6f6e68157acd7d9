/*
 * Dagger-generated Factory for CreatorHomeChatScreenViewModel; it holds no injected dependencies,
 * and its only member is the get method the Factory interface requires.
 */
package com.fendelor.home.viewmodel.creator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CreatorHomeChatScreenViewModel_Factory implements Factory<CreatorHomeChatScreenViewModel> {

    @Override
    public final CreatorHomeChatScreenViewModel get() {
        throw null;
    }
}
