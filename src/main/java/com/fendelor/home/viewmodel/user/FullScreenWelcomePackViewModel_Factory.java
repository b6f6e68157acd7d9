/*
 * Declares a Dagger Factory typed to FullScreenWelcomePackViewModel, so it fits Dagger's provider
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
public final class FullScreenWelcomePackViewModel_Factory implements Factory<FullScreenWelcomePackViewModel> {
  @Override
  public FullScreenWelcomePackViewModel get() {
    throw null;
  }
}
