/*
 * Schedules a background upload of a local audio file to a pre-signed URL. The singleton builds a
 * one-time request for UploadManagerHelper and passes the path and URL as input data under the
 * shared keys. It places each request on a single named chain, so recordings upload one after
 * another and each runs only while a network connection exists.
 */
package com.fendelor.onboarding.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AudioUploadManager @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Lazy, so WorkManager and the constraints are created only on the first enqueue.
     */
    private val workManager by lazy { WorkManager.getInstance(context) }
    private val constraints by lazy {
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }
    
    /**
     * it will trigger to upload the audio file to the pre-signed URL
     * @param path absolute file path of local audio file
     * @param presignedurl URL the file is uploaded to with a PUT request
     * **/
    fun enqueueUpload(
        path: String,
        presignedurl: String
    ) {
        val uploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequestBuilder<UploadManagerHelper>()
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    1L,
                    TimeUnit.MILLISECONDS
                )
                .setInputData(
                    Data.Builder()
                        .putString(RECORDED_FILE_ABSOLUTE_PATH, path)
                        .putString(RECORDING_UPLOAD_PRE_SIGNED_URL, presignedurl)
                        .build()
                )
                .build()
        // Appends to the "audioUploader" chain, so a new upload waits for the earlier ones. If
        // that chain has failed or been cancelled, the new request replaces it instead of
        // inheriting the failure.
        workManager.enqueueUniqueWork(
            "audioUploader",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            uploadWorkRequest
        )
    }
}
