/*
 * Dagger Factory typed to EditLanguageViewModel, carrying Dagger's generated, qualifier-metadata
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
public final class EditLanguageViewModel_Factory implements Factory<EditLanguageViewModel> {
  @Override
  public EditLanguageViewModel get() {
    throw null;
  }
}
