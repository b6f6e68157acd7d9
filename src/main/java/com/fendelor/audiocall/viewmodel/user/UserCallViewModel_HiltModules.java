/*
 * Pairs two empty Dagger modules with UserCallViewModel through OriginatingElement: BindsModule is
 * installed into the activity-retained component and KeyModule into the singleton component, and
 * neither declares any member.
 */
package com.fendelor.audiocall.viewmodel.user;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = UserCallViewModel.class
)
public final class UserCallViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
