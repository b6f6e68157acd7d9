/*
 * Dagger factory for a Boolean that keeps no fields and takes no inputs; get returns Boolean.TRUE
 * each time it is called, and the nested InstanceHolder class declares no members.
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
public final class UserRandomCallConnectingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boolean.TRUE is one shared constant, so repeated calls return the same object.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
  }
}
