/*
 * Dagger Factory that a component calls through get() to obtain the CallNotificationManager
 * binding; ScopeMetadata marks the binding singleton-scoped, so one instance serves the whole
 * component.
 */
package com.fendelor.agoraaudiocall.di;

import com.fendelor.agoraaudiocall.manager.handlers.CallNotificationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SingletonProvider_ProvideCallNotificationManagerFactory implements Factory<CallNotificationManager> {
  @Override
  public CallNotificationManager get() {
    throw null;
  }
}
