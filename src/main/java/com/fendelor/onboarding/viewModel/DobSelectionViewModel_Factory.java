/*
 * Dagger Factory for DobSelectionViewModel: get() is its single entry point, and it declares no
 * fields or dependencies to build from.
 */
package com.fendelor.onboarding.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DobSelectionViewModel_Factory implements Factory<DobSelectionViewModel> {
  @Override
  public final DobSelectionViewModel get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
