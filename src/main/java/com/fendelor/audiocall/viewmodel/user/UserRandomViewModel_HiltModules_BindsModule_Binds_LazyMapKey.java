/*
 * Holds one compile-time int constant, mapKey, fixed at 0 and marked with IdentifierNameString.
 */
package com.fendelor.audiocall.viewmodel.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class UserRandomViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final int mapKey = 0;
}
