/*
 * Declares a Dagger Factory typed to UserHomeViewModel, so it fits Dagger's provider interface; it
 * carries Dagger's scope and qualifier metadata annotations.
 */
package com.fendelor.home.viewmodel.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserHomeViewModel_Factory implements Factory<UserHomeViewModel> {
  @Override
  public UserHomeViewModel get() {
    throw null;
  }
}
