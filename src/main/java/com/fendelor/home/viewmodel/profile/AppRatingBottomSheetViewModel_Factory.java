/*
 * Dagger Factory typed to AppRatingBottomSheetViewModel, carrying Dagger's generated,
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
public final class AppRatingBottomSheetViewModel_Factory implements Factory<AppRatingBottomSheetViewModel> {
  @Override
  public AppRatingBottomSheetViewModel get() {
    throw null;
  }
}
