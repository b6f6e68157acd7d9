/*
 * Dagger Factory for UserCallManagerImpl instances, read through get(); ScopeMetadata records
 * singleton scope and the empty QualifierMetadata records no qualifier.
 */
package com.fendelor.agoraaudiocall.manager.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UserCallManagerImpl_Factory implements Factory<UserCallManagerImpl> {
  @Override
  public UserCallManagerImpl get() {
    throw null;
  }
}
