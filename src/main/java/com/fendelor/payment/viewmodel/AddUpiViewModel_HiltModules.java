/*
 * Pairs two empty Dagger modules, the abstract BindsModule and the final KeyModule, each installed
 * in Hilt's ViewModelComponent and linked to AddUpiViewModel through OriginatingElement.
 */
package com.fendelor.payment.viewmodel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
        topLevelClass = AddUpiViewModel.class
)
public final class AddUpiViewModel_HiltModules {
    @InstallIn(ViewModelComponent.class)
    @dagger.Module
    public abstract static class BindsModule {
    }

    @InstallIn(ViewModelComponent.class)
    @dagger.Module
    public static final class KeyModule {
    }
}
