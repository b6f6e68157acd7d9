/*
 * Dagger Factory of Boolean whose get returns Boolean.TRUE on every call, so the value it provides
 * for this key never varies. Its InstanceHolder is empty.
 */
package com.fendelor.payout.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LedgerBalanceBreakdownViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
  }
}
