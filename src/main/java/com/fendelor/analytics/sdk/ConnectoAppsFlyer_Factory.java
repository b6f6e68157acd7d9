/*
 * Dagger-annotated Factory implementation for ConnectoAppsFlyer, whose get method is the single
 * entry point Dagger calls for an instance.
 */
package com.fendelor.analytics.sdk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectoAppsFlyer_Factory implements Factory<ConnectoAppsFlyer> {
  @Override
  public ConnectoAppsFlyer get() {
    throw null;
  }
}
