/*
 * Runs one queued audio upload. It reads the file path and pre-signed URL from its input data,
 * PUTs the file as audio/mpeg with OkHttp, and deletes the local file after a 2xx reply. Every
 * outcome except missing input is reported to the audio verification analytics bridge. Missing
 * input, a missing file, a non-2xx status or an unexpected error end the work as failed, while an
 * IOException asks WorkManager to retry under the request's backoff.
 */
package com.fendelor.onboarding.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.fendelor.analytics.di.AnalyticsEntryPoint
import com.fendelor.analytics.events.onboarding.AudioVerificationEventsBridge
import com.fendelor.utilities.Log
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

@HiltWorker
class UploadManagerHelper @AssistedInject constructor(
    @Assisted context: Context, @Assisted workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    /**
     * Looked up through a Hilt entry point because the assisted constructor receives only the
     * context and the worker parameters.
     */
    private val analyticsBridge: AudioVerificationEventsBridge = EntryPointAccessors.fromApplication(
        context,
        AnalyticsEntryPoint::class.java
    ).getAudioVerificationEventsBridge()

    override suspend fun doWork(): Result {
        val presignedUrl = inputData.getString(RECORDING_UPLOAD_PRE_SIGNED_URL)
        val recordedFilePath = inputData.getString(RECORDED_FILE_ABSOLUTE_PATH)
        // Fails without an analytics event when either key is absent.
        if (presignedUrl == null || recordedFilePath == null) return Result.failure()

        return try {
            val client = OkHttpClient()
            val file = File(recordedFilePath)
            if (!file.exists()) {
                Log.d(LOG_TAG, "doWork: file not exists")
                analyticsBridge.onAudioUploaded("file not exist", false)
                return Result.Failure()
            }

            Log.d(LOG_TAG, "doWork: started")

            val request = Request.Builder()
                .url(presignedUrl)
                .put(
                    file.asRequestBody(MPEG_FORMAT.toMediaType()),
                )
                .addHeader("Content-Type", MPEG_FORMAT)
                .build()

            // use closes the response, and only the status code is kept.
            val code = client.newCall(request).execute().use { response -> response.code }
            // Any status outside 200–299 fails the work instead of retrying it.
            if (code !in 200..299) {
                Log.d(LOG_TAG, "doWork: upload rejected with code $code")
                analyticsBridge.onAudioUploaded("upload rejected: $code", false)
                return Result.Failure()
            }

            Log.d(LOG_TAG, "doWork: successful")
            // The local file is removed only after the server accepts the upload.
            deleteOldFile(recordedFilePath)

            analyticsBridge.onAudioUploaded("success", true)

            Result.Success(Data.EMPTY)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            Log.d(LOG_TAG, "doWork: network error ${e.message}")
            analyticsBridge.onAudioUploaded(e.message.toString(), false)
            Result.retry()
        } catch (e: Exception) {
            Log.d(LOG_TAG, "doWork: something went wrong ${e.message}")
            analyticsBridge.onAudioUploaded(e.message.toString(), false)
            Result.Failure()
        }
    }

    /**
     * Any exception while deleting is only logged, so the upload still counts as successful.
     */
    private fun deleteOldFile(filePath: String) {
        try {
            if (filePath.isNotEmpty()) {
                val file = File(filePath)
                if (file.exists()) {
                    file.delete()
                }
                Log.d(LOG_TAG, "deleteOldFile: deleted")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(LOG_TAG, "deleteOldFile: error ${e.message}")
        }
    }
}
