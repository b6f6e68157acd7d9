/*
 * Dagger Factory typed to KycDetailsViewModel that holds no fields or dependencies; get is its
 * only member.
 */
package com.fendelor.payout.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class KycDetailsViewModel_Factory implements Factory<KycDetailsViewModel> {
  @Override
  public KycDetailsViewModel get() {
    throw null;
  }
}
