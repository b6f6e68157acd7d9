/*
 * Dagger-generated provider of TrueCallManager through the Factory interface; its scope and
 * qualifier metadata annotations carry no values.
 */
package com.fendelor.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TrueCallManager_Factory implements Factory<TrueCallManager> {
  @Override
  public TrueCallManager get() {
    throw null;
  }
}
