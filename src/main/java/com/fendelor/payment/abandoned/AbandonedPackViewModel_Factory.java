/*
 * Dagger-generated Factory declared to supply AbandonedPackViewModel instances through its get
 * method.
 */
package com.fendelor.payment.abandoned;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class AbandonedPackViewModel_Factory implements Factory<AbandonedPackViewModel> {

  @Override
  public final AbandonedPackViewModel get() {
    throw null;
  }
}
