/*
 * Declares the Dagger-marked Factory for ConnectoViewModel as a class with no fields, so it is
 * built without injected providers.
 */
package com.fendelor.commonui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectoViewModel_Factory implements Factory<ConnectoViewModel> {
  @Override
  public ConnectoViewModel get() {
    throw new NullPointerException();
  }
}
