/*
 * Marks UserTransactionsViewModel as the origin of two Dagger modules via @OriginatingElement.
 * BindsModule goes into ViewModelComponent and KeyModule into ActivityRetainedComponent, and both
 * are empty and contribute no bindings.
 */
package com.fendelor.payment.viewmodel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = UserTransactionsViewModel.class
)
public final class UserTransactionsViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
