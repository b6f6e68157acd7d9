/*
 * Dagger Factory for ConnectoNotification whose get method throws NullPointerException on every
 * call, so it never yields an instance.
 */
package com.fendelor.notification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectoNotification_Factory implements Factory<ConnectoNotification> {
  @Override
  public final ConnectoNotification get() {
    throw new NullPointerException();
  }
}
