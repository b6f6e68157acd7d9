/*
 * Hilt entry point installed in ServiceComponent; the component implements inject to fill the
 * fields of a BaseCallService, and OriginatingElement ties it to that class.
 */
package com.fendelor.agoraaudiocall.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BaseCallService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface BaseCallService_GeneratedInjector {
  void inject(BaseCallService baseCallService);
}
