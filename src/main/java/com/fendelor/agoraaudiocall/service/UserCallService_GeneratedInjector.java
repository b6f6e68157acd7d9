/*
 * Hilt entry point installed in ServiceComponent; the component implements inject to fill the
 * fields of a UserCallService, and OriginatingElement ties it to that class.
 */
package com.fendelor.agoraaudiocall.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UserCallService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface UserCallService_GeneratedInjector {
  void inject(UserCallService userCallService);
}
