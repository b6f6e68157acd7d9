/*
 * Dagger Factory for AvatarSelectionViewModel: get() is the only method a component can call on
 * it, and it carries no fields or dependencies.
 */
package com.fendelor.onboarding.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AvatarSelectionViewModel_Factory implements Factory<AvatarSelectionViewModel> {
  @Override
  public final AvatarSelectionViewModel get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
