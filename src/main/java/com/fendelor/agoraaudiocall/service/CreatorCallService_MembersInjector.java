/*
 * MembersInjector for CreatorCallService, whose injectMembers(instance) is the hook Dagger uses to
 * set the injected members of an existing instance.
 */
package com.fendelor.agoraaudiocall.service;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CreatorCallService_MembersInjector implements MembersInjector<CreatorCallService> {
  public CreatorCallService_MembersInjector() {
  }

  @Override
  public void injectMembers(CreatorCallService instance) {
    throw null;
  }
}
