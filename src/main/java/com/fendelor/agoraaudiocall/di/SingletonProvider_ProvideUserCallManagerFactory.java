/*
 * Dagger Factory that supplies the UserCallManager binding through get(); ScopeMetadata records
 * singleton scope and the empty QualifierMetadata records that no qualifier applies.
 */
package com.fendelor.agoraaudiocall.di;

import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SingletonProvider_ProvideUserCallManagerFactory implements Factory<UserCallManager> {
  @Override
  public UserCallManager get() {
    throw null;
  }
}
