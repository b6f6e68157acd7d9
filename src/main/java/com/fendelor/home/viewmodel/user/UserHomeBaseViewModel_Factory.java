/*
 * Declares a Dagger Factory typed to UserHomeBaseViewModel, so it fits Dagger's provider
 * interface; the class carries Dagger's scope and qualifier metadata annotations.
 */
package com.fendelor.home.viewmodel.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserHomeBaseViewModel_Factory implements Factory<UserHomeBaseViewModel> {
  @Override
  public UserHomeBaseViewModel get() {
    throw null;
  }
}
