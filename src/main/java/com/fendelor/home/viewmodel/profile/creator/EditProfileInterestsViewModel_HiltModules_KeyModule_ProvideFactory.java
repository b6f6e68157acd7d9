/*
 * Provides a Dagger Factory of Boolean whose get needs no inputs and keeps no state, so it returns
 * Boolean.TRUE on every call.
 */
package com.fendelor.home.viewmodel.profile.creator;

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
    "KotlinFieldMayBeVal",
    "PMD.UnnecessaryFullyQualifiedName"
})
public final class EditProfileInterestsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public final Boolean get() {
    // Boolean.TRUE is one shared constant, so every call yields the same object.
    return Boolean.TRUE;
  }

  public static final class InstanceHolder {
  }
}
