/*
 * Holds one public int constant, key, set to 0 and marked IdentifierNameString.
 */
package com.fendelor.home.viewmodel.creator;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class CreatorHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int key = 0;
}
