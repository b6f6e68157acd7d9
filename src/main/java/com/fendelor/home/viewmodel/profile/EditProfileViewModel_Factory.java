/*
 * Dagger Factory typed to EditProfileViewModel, carrying Dagger's generated, qualifier-metadata
 * and scope-metadata annotations and implementing Factory's single get() method.
 */
package com.fendelor.home.viewmodel.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  @Override
  public EditProfileViewModel get() {
    throw null;
  }
}
