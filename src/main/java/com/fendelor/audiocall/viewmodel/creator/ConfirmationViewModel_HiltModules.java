/*
 * Groups two Hilt modules tied to ConfirmationViewModel: KeyModule is installed in the singleton
 * component and BindsModule in the view model component, and both declare no bindings.
 */
package com.fendelor.audiocall.viewmodel.creator;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(topLevelClass = ConfirmationViewModel.class)
public final class ConfirmationViewModel_HiltModules {
  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {}

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {}
}
