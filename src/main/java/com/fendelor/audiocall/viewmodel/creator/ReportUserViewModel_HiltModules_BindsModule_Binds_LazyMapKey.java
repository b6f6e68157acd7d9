/*
 * A Dagger-generated holder whose only member is keyValue, a compile-time int constant fixed at
 * zero.
 */
package com.fendelor.audiocall.viewmodel.creator;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class ReportUserViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final int keyValue = 0;
}
