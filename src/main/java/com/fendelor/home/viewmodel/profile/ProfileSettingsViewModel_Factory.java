/*
 * Dagger Factory typed to ProfileSettingsViewModel, carrying Dagger's generated,
 * qualifier-metadata and scope-metadata annotations and implementing Factory's single get()
 * method.
 */
package com.fendelor.home.viewmodel.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class ProfileSettingsViewModel_Factory implements Factory<ProfileSettingsViewModel> {
  @Override
  public ProfileSettingsViewModel get() {
    throw null;
  }
}
