/*
 * Dagger factory for the KeyModule provision. get returns Boolean.TRUE on every call, and the
 * nested InstanceHolder declares no members.
 */
package com.fendelor.payment.abandoned;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class AbandonedPackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

  @Override
  public final Boolean get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
  }
}
