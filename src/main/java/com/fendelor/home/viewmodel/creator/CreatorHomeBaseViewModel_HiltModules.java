/*
 * Groups two empty Hilt modules installed in ViewModelComponent and linked by OriginatingElement
 * to CreatorHomeBaseViewModel: an abstract BindsModule and a final KeyModule, both without
 * bindings.
 */
package com.fendelor.home.viewmodel.creator;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = CreatorHomeBaseViewModel.class)
public final class CreatorHomeBaseViewModel_HiltModules {

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public static final class KeyModule {
    }
}
