/*
 * Dagger Factory for AudioVerificationViewModel: get() is the single entry point a component would
 * call, and the class holds no fields or injected dependencies.
 */
package com.fendelor.onboarding.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AudioVerificationViewModel_Factory implements Factory<AudioVerificationViewModel> {
  @Override
  public final AudioVerificationViewModel get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
