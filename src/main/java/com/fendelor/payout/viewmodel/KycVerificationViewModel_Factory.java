/*
 * Dagger Factory typed to KycVerificationViewModel that holds no fields or dependencies; get is
 * its only member.
 */
package com.fendelor.payout.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class KycVerificationViewModel_Factory implements Factory<KycVerificationViewModel> {
  @Override
  public KycVerificationViewModel get() {
    throw null;
  }
}
