/*
 * Dagger-marked factory that names UserCallWaitingViewModel as the type it supplies to the graph;
 * it keeps no fields and takes no constructor parameters, so get has no injected inputs.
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
public final class UserCallWaitingViewModel_Factory implements Factory<UserCallWaitingViewModel> {
  @Override
  public UserCallWaitingViewModel get() {
    throw null;
  }
}
