/*
 * MembersInjector for UserCallService, whose injectMembers(instance) is the hook Dagger uses to
 * set the injected members of an existing instance.
 */
package com.fendelor.agoraaudiocall.service;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UserCallService_MembersInjector implements MembersInjector<UserCallService> {
  public UserCallService_MembersInjector() {
  }

  @Override
  public void injectMembers(UserCallService instance) {
    throw null;
  }
}
