/*
 * Groups the Hilt modules tied to AbandonedPackViewModel. BindsModule and KeyModule are both
 * installed in the SingletonComponent, and both are declared here without members.
 */
package com.fendelor.payment.abandoned;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = AbandonedPackViewModel.class
)
public final class AbandonedPackViewModel_HiltModules {

  @Module
  @InstallIn(SingletonComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
