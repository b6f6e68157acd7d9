/*
 * Dagger-marked factory declaring UserRatingViewModel as the type it supplies to the graph; it has
 * no fields or constructor parameters, so get draws on no injected inputs.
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
public final class UserRatingViewModel_Factory implements Factory<UserRatingViewModel> {
  @Override
  public UserRatingViewModel get() {
    throw null;
  }
}
