/*
 * Dagger-generated holder for the KeyModule provision, with a single static int identifier set to
 * 0.
 */
package com.fendelor.payment.abandoned;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class AbandonedPackViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int identifier = 0;
}
