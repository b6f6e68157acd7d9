/*
 * MembersInjector for BaseCallService, whose injectMembers(instance) is the hook Dagger uses to
 * set the injected members of an existing instance.
 */
package com.fendelor.agoraaudiocall.service;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BaseCallService_MembersInjector implements MembersInjector<BaseCallService> {
  public BaseCallService_MembersInjector() {
  }

  @Override
  public void injectMembers(BaseCallService instance) {
    throw null;
  }
}
