/*
 * Builds each UploadManagerHelper directly from the Context and WorkerParameters it receives, with
 * no other dependencies passed in.
 */
package com.fendelor.onboarding.worker;

import android.content.Context;
import androidx.work.WorkerParameters;
import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class UploadManagerHelper_AssistedFactory_Impl implements UploadManagerHelper_AssistedFactory {
  @Override
  public UploadManagerHelper create(Context context, WorkerParameters workerParameters) {
    return new UploadManagerHelper(context, workerParameters);
  }
}
