/*
 * Dagger Factory type for RandomChatViewModel, marked as generated, with no fields and no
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
public final class RandomChatViewModel_Factory implements Factory<RandomChatViewModel> {
  @Override
  public RandomChatViewModel get() {
    throw null;
  }
}
