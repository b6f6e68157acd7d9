/*
 * Dagger Factory for AudioFocusManager instances; ScopeMetadata records singleton scope and the
 * empty QualifierMetadata records that no qualifier applies.
 */
package com.fendelor.agoraaudiocall.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AudioFocusManager_Factory implements Factory<AudioFocusManager> {
  @Override
  public AudioFocusManager get() {
    throw null;
  }
}
