/*
 * Declares a Dagger Factory for CreatorProfileMainViewModel with a single get method; its scope
 * and qualifier metadata annotations carry no values, and it suppresses unchecked and raw-type
 * warnings.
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
public final class CreatorProfileMainViewModel_Factory implements Factory<CreatorProfileMainViewModel> {
  @Override
  public final CreatorProfileMainViewModel get() {
    throw null;
  }
}
