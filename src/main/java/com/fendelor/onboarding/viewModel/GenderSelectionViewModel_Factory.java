/*
 * Dagger Factory for GenderSelectionViewModel: components reach the ViewModel only through get(),
 * and the class stores no fields or dependencies.
 */
package com.fendelor.onboarding.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GenderSelectionViewModel_Factory implements Factory<GenderSelectionViewModel> {
  @Override
  public final GenderSelectionViewModel get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
