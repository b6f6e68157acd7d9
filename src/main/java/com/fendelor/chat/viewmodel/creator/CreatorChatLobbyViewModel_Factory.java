/*
 * Dagger factory type declared as the provider of CreatorChatLobbyViewModel instances.
 */
package com.fendelor.chat.viewmodel.creator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class CreatorChatLobbyViewModel_Factory implements Factory<CreatorChatLobbyViewModel> {
  @Override
  public CreatorChatLobbyViewModel get() {
    throw null;
  }
}
