/*
 * Dagger Factory for DisplayOverOtherAppsManager instances, read through get(); ScopeMetadata
 * records singleton scope and the empty QualifierMetadata records that no qualifier applies.
 */
package com.fendelor.agoraaudiocall.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DisplayOverOtherAppsManager_Factory implements Factory<DisplayOverOtherAppsManager> {
  @Override
  public DisplayOverOtherAppsManager get() {
    throw null;
  }
}
