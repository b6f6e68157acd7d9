/*
 * Dagger-generated factory class for UploadManagerHelper. Its nested InstanceHolder class declares
 * no members.
 */
package com.fendelor.onboarding.worker;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class UploadManagerHelper_Factory {
  public static final class InstanceHolder {
  }
}
