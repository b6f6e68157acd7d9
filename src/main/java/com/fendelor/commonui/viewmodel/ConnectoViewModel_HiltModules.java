package com.fendelor.commonui.viewmodel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * A collection of internal classes used for Hilt's code generation with {@link com.fendelor.commonui.viewmodel.ConnectoViewModel}.
 */
@OriginatingElement(
    topLevelClass = ConnectoViewModel.class
)
public final class ConnectoViewModel_HiltModules {
  /**
   * Empty module installed in ViewModelComponent, so it adds no bindings of its own.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  /**
   * Empty module installed in ActivityRetainedComponent, the Hilt component that survives
   * configuration changes.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
