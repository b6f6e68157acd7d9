/*
 * Dagger Factory typed to WithdrawMoneyViewModel that holds no fields or dependencies; get is its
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
public final class WithdrawMoneyViewModel_Factory implements Factory<WithdrawMoneyViewModel> {
  @Override
  public WithdrawMoneyViewModel get() {
    throw null;
  }
}
