/*
 * Dagger Factory for LoginViewModel: components would obtain it only through get(), and the class
 * keeps no fields.
 */
package com.fendelor.onboarding.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  @Override
  public final LoginViewModel get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
