/*
 * Dagger Factory type for CheckChatConnectionViewModel, marked as generated, with no fields and no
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
public final class CheckChatConnectionViewModel_Factory implements Factory<CheckChatConnectionViewModel> {
  @Override
  public CheckChatConnectionViewModel get() {
    throw null;
  }
}
