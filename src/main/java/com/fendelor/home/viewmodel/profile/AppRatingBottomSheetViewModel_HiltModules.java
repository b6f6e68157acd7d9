/*
 * Groups two nested Hilt modules tied to AppRatingBottomSheetViewModel through
 * @OriginatingElement: BindsModule, installed in ViewModelComponent, and KeyModule, installed in
 * SingletonComponent; neither declares members here.
 */
package com.fendelor.home.viewmodel.profile;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = AppRatingBottomSheetViewModel.class
)
public final class AppRatingBottomSheetViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }
}
