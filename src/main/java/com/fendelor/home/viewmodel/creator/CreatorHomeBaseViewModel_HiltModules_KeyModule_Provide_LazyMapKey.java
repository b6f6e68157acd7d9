/*
 * Declares a single public int constant, key, equal to 0, annotated IdentifierNameString.
 */
package com.fendelor.home.viewmodel.creator;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class CreatorHomeBaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int key = 0;
}
