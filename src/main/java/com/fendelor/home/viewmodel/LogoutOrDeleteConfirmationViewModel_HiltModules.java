/*
 * Groups two empty Hilt modules installed in ViewModelComponent and tied by OriginatingElement to
 * LogoutOrDeleteConfirmationViewModel: an abstract BindsModule and a final KeyModule, neither
 * declaring a binding.
 */
package com.fendelor.home.viewmodel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = LogoutOrDeleteConfirmationViewModel.class)
public final class LogoutOrDeleteConfirmationViewModel_HiltModules {

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public static final class KeyModule {
    }
}
