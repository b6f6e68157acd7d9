/*
 * Hilt assisted-factory contract through which UploadManagerHelper workers are created.
 */
package com.fendelor.onboarding.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadManagerHelper_AssistedFactory extends WorkerAssistedFactory<UploadManagerHelper> {
}
