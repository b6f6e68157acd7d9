/*
 * Links RechargeBottomSheetViewModel through @OriginatingElement to two Dagger modules with no
 * members. BindsModule is installed in ViewModelComponent and KeyModule in
 * ActivityRetainedComponent, so neither adds a binding.
 */
package com.fendelor.payment.viewmodel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = RechargeBottomSheetViewModel.class
)
public final class RechargeBottomSheetViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
