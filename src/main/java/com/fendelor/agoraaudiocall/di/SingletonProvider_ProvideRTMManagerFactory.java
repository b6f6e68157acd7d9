/*
 * Dagger Factory behind the RTMManager binding, read through get(); ScopeMetadata records
 * singleton scope and the empty QualifierMetadata records that no qualifier applies.
 */
package com.fendelor.agoraaudiocall.di;

import com.fendelor.agoraaudiocall.manager.handlers.RTMManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SingletonProvider_ProvideRTMManagerFactory implements Factory<RTMManager> {
  @Override
  public RTMManager get() {
    throw null;
  }
}
