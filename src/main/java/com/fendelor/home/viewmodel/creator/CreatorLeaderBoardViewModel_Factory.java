/*
 * Dagger Factory typed to CreatorLeaderBoardViewModel, carrying Dagger's generated,
 * qualifier-metadata and scope-metadata annotations and implementing Factory's single get()
 * method.
 */
package com.fendelor.home.viewmodel.creator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class CreatorLeaderBoardViewModel_Factory implements Factory<CreatorLeaderBoardViewModel> {
  @Override
  public CreatorLeaderBoardViewModel get() {
    throw null;
  }
}
