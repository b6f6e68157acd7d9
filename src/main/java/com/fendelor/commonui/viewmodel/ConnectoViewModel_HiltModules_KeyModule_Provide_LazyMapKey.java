/*
 * Holds one static int identifier set to 0, marked with Dagger's generated and
 * identifier-name-string annotations.
 */
package com.fendelor.commonui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class ConnectoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int identifier = 0;
}
