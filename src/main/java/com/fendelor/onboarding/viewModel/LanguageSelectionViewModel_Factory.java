/*
 * Dagger Factory for LanguageSelectionViewModel: get() is the single method a component would
 * call, and the class holds no fields or dependencies.
 */
package com.fendelor.onboarding.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LanguageSelectionViewModel_Factory implements Factory<LanguageSelectionViewModel> {
  @Override
  public final LanguageSelectionViewModel get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
