/*
 * Holds one compile-time constant, keyValue, set to 0, under Dagger's IdentifierNameString
 * annotation.
 */
package com.fendelor.chat.viewmodel.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@IdentifierNameString
@DaggerGenerated
public final class UserChatListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final int keyValue = 0;
}
