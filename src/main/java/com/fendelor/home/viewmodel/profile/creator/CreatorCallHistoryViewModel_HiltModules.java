/*
 * Groups two Hilt modules tied to CreatorCallHistoryViewModel through OriginatingElement:
 * BindsModule is installed in the ViewModelComponent and KeyModule in the
 * ActivityRetainedComponent, and neither declares a binding here.
 */
package com.fendelor.home.viewmodel.profile.creator;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = CreatorCallHistoryViewModel.class
)
public final class CreatorCallHistoryViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
