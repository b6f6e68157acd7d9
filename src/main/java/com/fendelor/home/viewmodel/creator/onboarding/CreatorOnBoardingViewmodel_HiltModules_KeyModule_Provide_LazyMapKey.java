/*
 * Holds a single compile-time int constant, lazyMapKey, equal to 0, under Dagger's generated and
 * identifier-name annotations.
 */
package com.fendelor.home.viewmodel.creator.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class CreatorOnBoardingViewmodel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int lazyMapKey = 0;
}
