/*
 * Dagger Factory for RTCManagerImpl instances; ScopeMetadata records singleton scope and the empty
 * QualifierMetadata records that no qualifier applies.
 */
package com.fendelor.agoraaudiocall.manager.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RTCManagerImpl_Factory implements Factory<RTCManagerImpl> {
  @Override
  public RTCManagerImpl get() {
    throw null;
  }
}
