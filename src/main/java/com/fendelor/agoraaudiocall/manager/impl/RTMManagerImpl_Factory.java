/*
 * Dagger Factory for RTMManagerImpl instances; ScopeMetadata records singleton scope and the empty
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
public final class RTMManagerImpl_Factory implements Factory<RTMManagerImpl> {
  @Override
  public RTMManagerImpl get() {
    throw null;
  }
}
