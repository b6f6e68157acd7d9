/*
 * Dagger-marked holder of one static int map key, set to 0, for CreatorChatLobbyViewModel's key
 * module.
 */
package com.fendelor.chat.viewmodel.creator;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class CreatorChatLobbyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int mapKey = 0;
}
