/*
 * Declares a Dagger Factory for CreatorCallHistoryViewModel with a single get method; the scope
 * and qualifier metadata annotations list no values, and the suppressions cover unchecked and
 * raw-type warnings.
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
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreatorCallHistoryViewModel_Factory implements Factory<CreatorCallHistoryViewModel> {
  @Override
  public final CreatorCallHistoryViewModel get() {
    throw null;
  }
}
