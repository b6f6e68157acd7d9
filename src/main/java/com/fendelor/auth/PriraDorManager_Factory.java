package com.fendelor.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for PriraDorManager; its empty metadata annotations record no scope and no
 * qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PriraDorManager_Factory implements Factory<PriraDorManager> {
  @Override
  public PriraDorManager get() {
    throw null;
  }
}
