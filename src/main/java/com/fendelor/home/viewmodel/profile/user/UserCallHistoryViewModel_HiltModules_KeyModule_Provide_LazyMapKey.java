/*
 * Holds a single int constant, LAZY_KEY, set to 0, under Dagger's IdentifierNameString annotation.
 */
package com.fendelor.home.viewmodel.profile.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class UserCallHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int LAZY_KEY = 0;
}
