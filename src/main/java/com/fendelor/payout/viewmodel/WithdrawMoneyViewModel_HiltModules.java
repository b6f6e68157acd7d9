/*
 * Groups two empty Hilt modules for WithdrawMoneyViewModel. BindsModule is installed in
 * ViewModelComponent, KeyModule in SingletonComponent, and OriginatingElement links both to the
 * view model.
 */
package com.fendelor.payout.viewmodel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = WithdrawMoneyViewModel.class
)
public final class WithdrawMoneyViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
