/*
 * Holds a single public int constant, key, set to 0 and marked with Dagger's IdentifierNameString
 * annotation.
 */
package com.fendelor.home.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class LogoutOrDeleteConfirmationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int key = 0;
}
