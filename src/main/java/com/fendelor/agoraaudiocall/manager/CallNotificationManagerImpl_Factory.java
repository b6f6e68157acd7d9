/*
 * Dagger Factory for CallNotificationManagerImpl instances, read through get(); ScopeMetadata
 * records singleton scope and the empty QualifierMetadata records that no qualifier applies.
 */
package com.fendelor.agoraaudiocall.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CallNotificationManagerImpl_Factory implements Factory<CallNotificationManagerImpl> {
  @Override
  public CallNotificationManagerImpl get() {
    throw null;
  }
}
