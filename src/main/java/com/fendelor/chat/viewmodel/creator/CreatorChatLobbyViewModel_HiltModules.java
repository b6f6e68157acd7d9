/*
 * Groups the two Hilt modules tied to CreatorChatLobbyViewModel; both are installed in the
 * ViewModelComponent and declare no bindings of their own here.
 */
package com.fendelor.chat.viewmodel.creator;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = CreatorChatLobbyViewModel.class
)
public final class CreatorChatLobbyViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
  }
}
