/*
 * Declares a Dagger Factory for UserProfileMainViewModel with one get method; the scope and
 * qualifier metadata annotations list no values, and unchecked and raw-type warnings are
 * suppressed.
 */
package com.fendelor.home.viewmodel.profile.user;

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
public final class UserProfileMainViewModel_Factory implements Factory<UserProfileMainViewModel> {
  @Override
  public final UserProfileMainViewModel get() {
    throw null;
  }
}
