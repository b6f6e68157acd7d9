/*
 * Dagger-marked factory that names UserRandomCallConnectingViewModel as the type it supplies to
 * the graph; it keeps no fields and takes no constructor parameters, so get works from no injected
 * inputs.
 */
package com.fendelor.audiocall.viewmodel.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserRandomCallConnectingViewModel_Factory implements Factory<UserRandomCallConnectingViewModel> {
  @Override
  public UserRandomCallConnectingViewModel get() {
    throw null;
  }
}
