/*
 * Dagger Factory for PendingIntentProvider whose get method throws NullPointerException on every
 * call, so it never produces a provider instance.
 */
package com.fendelor.notification.statergies.pendingIntent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PendingIntentProvider_Factory implements Factory<PendingIntentProvider> {
  @Override
  public final PendingIntentProvider get() {
    throw new NullPointerException();
  }
}
