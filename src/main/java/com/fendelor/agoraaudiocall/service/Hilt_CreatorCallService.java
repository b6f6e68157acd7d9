/*
 * Injects the service through the CreatorCallService entry point in onCreate before
 * super.onCreate; its own flag keeps injection to a single run.
 */
package com.fendelor.agoraaudiocall.service;

public abstract class Hilt_CreatorCallService extends BaseCallService {
  public boolean injected2 = false;

  @Override
  public final void injectMembers() {
    if (!injected2) {
      injected2 = true;
      ((CreatorCallService_GeneratedInjector) generatedComponent()).inject(((CreatorCallService) this));
    }
  }

  @Override
  public void onCreate() {
    injectMembers();
    super.onCreate();
  }
}
