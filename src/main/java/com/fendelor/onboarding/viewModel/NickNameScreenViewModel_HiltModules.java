/*
 * Pairs two empty Hilt modules with NickNameScreenViewModel. KeyModule is installed in the
 * activity-retained component, which lives across configuration changes, and the abstract
 * BindsModule is installed in the ViewModel component.
 */
package com.fendelor.onboarding.viewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = NickNameScreenViewModel.class
)
public final class NickNameScreenViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }
}
