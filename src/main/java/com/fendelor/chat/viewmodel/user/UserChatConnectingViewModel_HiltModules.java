/*
 * Groups the Hilt modules linked to UserChatConnectingViewModel through OriginatingElement; both
 * nested modules are empty and carry only their install targets.
 */
package com.fendelor.chat.viewmodel.user;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = UserChatConnectingViewModel.class
)
public final class UserChatConnectingViewModel_HiltModules {
  /**
   * Abstract and installed in ViewModelComponent.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
