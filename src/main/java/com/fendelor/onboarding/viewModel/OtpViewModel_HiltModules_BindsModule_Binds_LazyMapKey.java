/*
 * Holds index, a public int constant of 0 that javac inlines into its readers.
 */
package com.fendelor.onboarding.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class OtpViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final int index = 0;
}
