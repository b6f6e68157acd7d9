/*
 * Dagger Factory type for UserChatListViewModel, marked as generated, with no fields and no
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
public final class UserChatListViewModel_Factory implements Factory<UserChatListViewModel> {
  @Override
  public UserChatListViewModel get() {
    throw null;
  }
}
