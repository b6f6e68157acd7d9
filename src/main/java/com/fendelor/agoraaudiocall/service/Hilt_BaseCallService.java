/*
 * Base for the call services that builds a Hilt ServiceComponentManager lazily and injects the
 * service once, before Service.onCreate runs, so injected fields are ready during creation.
 */
package com.fendelor.agoraaudiocall.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_BaseCallService extends Service implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field makes concurrent callers share one manager.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public void injectMembers() {
    // The flag turns repeat calls, such as those reached again through onCreate chains, into
    // no-ops.
    if (!injected) {
      injected = true;
      ((BaseCallService_GeneratedInjector) generatedComponent()).inject(((BaseCallService) this));
    }
  }

  @Override
  public void onCreate() {
    injectMembers();
    super.onCreate();
  }
}
