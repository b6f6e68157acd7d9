/*
 * Empty Hilt module installed in the SingletonComponent and tied to UploadManagerHelper through
 * OriginatingElement.
 */
package com.fendelor.onboarding.worker;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = UploadManagerHelper.class
)
public interface UploadManagerHelper_HiltModule {
}
