/*
 * Dagger Factory for ProximitySensorManager instances, read through get(); ScopeMetadata records
 * singleton scope and the empty QualifierMetadata records no qualifier.
 */
package com.fendelor.agoraaudiocall.manager.sensor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ProximitySensorManager_Factory implements Factory<ProximitySensorManager> {
  @Override
  public ProximitySensorManager get() {
    throw null;
  }
}
