/*
 * Dagger-generated Factory declared as the provider of AudioUploadManager instances through its
 * get method.
 */
package com.fendelor.onboarding.worker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class AudioUploadManager_Factory implements Factory<AudioUploadManager> {

  @Override
  public final AudioUploadManager get() {
    throw null;
  }
}
