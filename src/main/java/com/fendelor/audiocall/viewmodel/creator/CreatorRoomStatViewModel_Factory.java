/*
 * Implements Dagger's Factory contract for CreatorRoomStatViewModel, whose get() a Dagger
 * component calls whenever it needs an instance of that type.
 */
package com.fendelor.audiocall.viewmodel.creator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreatorRoomStatViewModel_Factory implements Factory<CreatorRoomStatViewModel> {
  @Override
  public CreatorRoomStatViewModel get() {
    throw null;
  }
}
