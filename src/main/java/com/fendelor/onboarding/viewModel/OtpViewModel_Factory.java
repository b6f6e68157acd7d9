/*
 * Dagger Factory for OtpViewModel: get() is its only method, and the class stores no fields.
 */
package com.fendelor.onboarding.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class OtpViewModel_Factory implements Factory<OtpViewModel> {
  @Override
  public final OtpViewModel get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
