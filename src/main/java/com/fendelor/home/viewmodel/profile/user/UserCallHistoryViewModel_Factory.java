/*
 * Declares a Dagger Factory for UserCallHistoryViewModel with a single get method; the scope and
 * qualifier metadata annotations list no values, and the suppressions cover unchecked and raw-type
 * warnings.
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
    "KotlinFieldMayBeVal",
    "PMD.UnnecessaryFullyQualifiedName"
})
public final class UserCallHistoryViewModel_Factory implements Factory<UserCallHistoryViewModel> {
  @Override
  public final UserCallHistoryViewModel get() {
    throw null;
  }
}
