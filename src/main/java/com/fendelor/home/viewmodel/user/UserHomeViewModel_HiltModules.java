/*
 * Groups two empty Hilt modules, BindsModule and KeyModule, both installed in SingletonComponent
 * and tied to UserHomeViewModel through OriginatingElement; neither declares any binding.
 */
package com.fendelor.home.viewmodel.user;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = UserHomeViewModel.class
)
public final class UserHomeViewModel_HiltModules {
  @Module
  @InstallIn(SingletonComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
