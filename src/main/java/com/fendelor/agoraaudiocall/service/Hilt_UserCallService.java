/*
 * Injects the service through the UserCallService entry point in onCreate before super.onCreate;
 * its own flag keeps injection to one run.
 */
package com.fendelor.agoraaudiocall.service;

public abstract class Hilt_UserCallService extends BaseCallService {
  public boolean injected3 = false;

  @Override
  public final void injectMembers() {
    if (!injected3) {
      injected3 = true;
      ((UserCallService_GeneratedInjector) generatedComponent()).inject(((UserCallService) this));
    }
  }

  @Override
  public void onCreate() {
    injectMembers();
    super.onCreate();
  }
}
