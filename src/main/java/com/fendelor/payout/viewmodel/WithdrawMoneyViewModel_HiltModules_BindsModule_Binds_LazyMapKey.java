/*
 * Holds one int constant, KEY, set to 0, annotated with IdentifierNameString.
 */
package com.fendelor.payout.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class WithdrawMoneyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final int KEY = 0;
}
