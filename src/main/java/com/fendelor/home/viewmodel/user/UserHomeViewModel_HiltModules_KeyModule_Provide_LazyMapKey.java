/*
 * Holds one int constant, mapKey, set to 0, marked with Dagger's IdentifierNameString annotation.
 */
package com.fendelor.home.viewmodel.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@IdentifierNameString
@DaggerGenerated
public final class UserHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int mapKey = 0;
}
