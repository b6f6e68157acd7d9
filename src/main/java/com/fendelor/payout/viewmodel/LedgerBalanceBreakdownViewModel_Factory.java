/*
 * Dagger Factory typed to LedgerBalanceBreakdownViewModel. It declares no fields or injected
 * dependencies, and get is its only member.
 */
package com.fendelor.payout.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LedgerBalanceBreakdownViewModel_Factory implements Factory<LedgerBalanceBreakdownViewModel> {
  @Override
  public LedgerBalanceBreakdownViewModel get() {
    throw null;
  }
}
