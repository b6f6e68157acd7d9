/*
 * Dagger Factory for NickNameScreenViewModel: get() is its one entry point, and it has no fields
 * or dependencies.
 */
package com.fendelor.onboarding.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NickNameScreenViewModel_Factory implements Factory<NickNameScreenViewModel> {
  @Override
  public final NickNameScreenViewModel get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
