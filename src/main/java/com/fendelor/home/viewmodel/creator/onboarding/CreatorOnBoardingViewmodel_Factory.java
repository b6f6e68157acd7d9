/*
 * Dagger Factory typed to CreatorOnBoardingViewmodel, carrying Dagger's generated,
 * qualifier-metadata and scope-metadata annotations and implementing Factory's single get()
 * method.
 */
package com.fendelor.home.viewmodel.creator.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class CreatorOnBoardingViewmodel_Factory implements Factory<CreatorOnBoardingViewmodel> {
  @Override
  public CreatorOnBoardingViewmodel get() {
    throw null;
  }
}
