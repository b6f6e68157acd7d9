/*
 * Declares one public int constant, key, fixed at 0, under Dagger's IdentifierNameString
 * annotation for this key module.
 */
package com.fendelor.home.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class LogoutOrDeleteConfirmationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int key = 0;
}
