/*
 * Records microphone audio to a file in the external cache directory and reports each stage as an
 * event on a shared flow. start checks the RECORD_AUDIO permission, releases any earlier recorder,
 * then configures, prepares and starts a new MediaRecorder. After that, a coroutine polls its
 * amplitude every 100 ms. stop ends and releases the recorder, emits the file path and cancels the
 * polling. Each event is emitted from its own coroutine on an IO scope, so start and stop never
 * wait for collectors.
 */
package com.fendelor.utilities.helper

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.IOException

class AudioRecorder @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Set only once a recorder has started and null otherwise; the amplitude loop ends as soon as
     * it finds this null.
     */
    internal var recorder: MediaRecorder? = null
    /**
     * Rebuilt on each start; stop passes it on in OnRecordStop.
     */
    internal var outputPath: String? = null
    private var amplitudeJob: Job? = null
    /**
     * Has no replay or buffer, so events emitted while nothing collects are lost.
     */
    val events = MutableSharedFlow<AudioRecorderEvents>()
    /**
     * The SupervisorJob keeps one failed coroutine from cancelling the others launched here.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    fun start() {
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ){
            // Holds the recorder while it is being set up, so the catch blocks can release it; it
            // is cleared once the field owns the recorder.
            var pending: MediaRecorder? = null
            try {
                // Releases any recorder still running before a new one begins, without the stop
                // event, so its recording is not handed on as finished.
                recorder?.release()
                recorder = null
                // The current time in milliseconds gives each start its own file name.
                outputPath = "${context.externalCacheDir?.absolutePath}/recording_${System.currentTimeMillis()}.mp3"
                // API 31 and newer take a Context; older levels use the deprecated no-argument
                // constructor.
                val newRecorder =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        MediaRecorder(context)
                    } else {
                        @Suppress("DEPRECATION")
                        MediaRecorder()
                    }.apply {
                        pending = this
                        // MediaRecorder needs the source, then the output format, then the file
                        // and encoder, all before prepare; another order throws
                        // IllegalStateException.
                        setAudioSource(MediaRecorder.AudioSource.MIC)
                        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                        setOutputFile(outputPath)
                        setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    }
                newRecorder.prepare()
                trigger(AudioRecorderEvents.OnRecordPrepared)
                newRecorder.start()
                trigger(AudioRecorderEvents.OnRecordStarted)
                // Stored only after start succeeds, so a failed start leaves the field null.
                recorder = newRecorder
                pending = null
                // Cancels polling from an earlier start so that only one loop runs.
                amplitudeJob?.cancel()
                amplitudeJob = scope.launch {
                    while (isActive) {
                        val rec = recorder ?: break
                        try {
                            // maxAmplitude gives the peak since the previous read, from 0 to
                            // 32767, so this maps it to 0..1; a peak of 16384 gives about 0.5.
                            val amplitude = rec.maxAmplitude.toFloat() / 32767f
                            trigger(AudioRecorderEvents.OnAmplitudeUpdate(amplitude))
                            // If the job is cancelled during this delay, the catch below takes the
                            // cancellation; isActive is then false and ends the loop.
                            delay(100)
                        } catch (e: Exception) {
                            // A failed amplitude read is skipped; polling goes on while the scope is active
                        }
                    }
                }
            } catch (e: IOException) {
                // Releases the half-configured recorder; the field was already cleared before
                // setup, so no stale recorder remains.
                pending?.release()
                trigger(AudioRecorderEvents.OnRecorderError("Failed to start recording: ${e.message}"))
            } catch (e: Exception) {
                pending?.release()
                trigger(AudioRecorderEvents.OnRecorderError("Failed to start recording Unexpected error: ${e.message}"))

            }
        } else {
            // Without permission nothing is created and only this error is emitted.
            trigger(AudioRecorderEvents.OnRecorderError("Permission error"))
        }
    }

    fun stop(){
        try {
            recorder?.apply {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // which lands in the error branch below.
                stop()
                release()
                // The path goes out only after a clean stop and release.
                trigger(AudioRecorderEvents.OnRecordStop(outputPath.orEmpty()))
            }
        } catch (e: Exception) {
            trigger(AudioRecorderEvents.OnRecorderError("Failed to stop recording: ${e.message}"))
            recorder?.release()
        } catch (e: Throwable) {
            recorder?.release()
            throw e
        } finally {
            // Runs on every path, so after stop no recorder remains and polling ends; when nothing
            // was recording, stop only does this.
            recorder = null
            amplitudeJob?.cancel()
        }
    }


    sealed interface AudioRecorderEvents {
        data class OnRecorderError(val message: String) : AudioRecorderEvents
        data object OnRecordStarted : AudioRecorderEvents
        data object OnRecordPrepared : AudioRecorderEvents
        data class OnRecordStop(val path: String) : AudioRecorderEvents
        data class OnAmplitudeUpdate(val normalizedAmplitude: Float) :
            AudioRecorderEvents
    }

    /**
     * Each event gets its own coroutine on the IO pool, so events launched close together may
     * reach collectors in a different order.
     */
    fun trigger(audioRecorderEvents: AudioRecorderEvents) = scope.launch {
        events.emit(audioRecorderEvents)
    }
}
