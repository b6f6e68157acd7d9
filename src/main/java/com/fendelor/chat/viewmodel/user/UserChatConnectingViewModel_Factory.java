/*
 * Dagger Factory type for UserChatConnectingViewModel, marked as generated, with no fields and no
 * constructor arguments.
 */
package com.fendelor.chat.viewmodel.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserChatConnectingViewModel_Factory implements Factory<UserChatConnectingViewModel> {
  @Override
  public UserChatConnectingViewModel get() {
    throw null;
  }
}
