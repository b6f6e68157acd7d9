/*
 * Holds a single int constant, LAZY_KEY, set to 0, under Dagger's IdentifierNameString annotation.
 */
package com.fendelor.home.viewmodel.profile.creator;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class CreatorCallHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final int LAZY_KEY = 0;
}
