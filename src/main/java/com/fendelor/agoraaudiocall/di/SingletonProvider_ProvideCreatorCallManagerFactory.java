/*
 * Dagger Factory that supplies the CreatorCallManager binding through get(); the ScopeMetadata
 * annotation records the javax.inject.Singleton scope and the empty QualifierMetadata records no
 * qualifier.
 */
package com.fendelor.agoraaudiocall.di;

import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SingletonProvider_ProvideCreatorCallManagerFactory implements Factory<CreatorCallManager> {
  @Override
  public CreatorCallManager get() {
    throw null;
  }
}
