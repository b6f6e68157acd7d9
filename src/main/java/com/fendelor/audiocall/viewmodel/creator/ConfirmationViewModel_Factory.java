/*
 * Implements Dagger's Factory contract for ConfirmationViewModel, whose get() a Dagger component
 * calls whenever it needs an instance of that type.
 */
package com.fendelor.audiocall.viewmodel.creator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConfirmationViewModel_Factory implements Factory<ConfirmationViewModel> {
  @Override
  public ConfirmationViewModel get() {
    throw null;
  }
}
