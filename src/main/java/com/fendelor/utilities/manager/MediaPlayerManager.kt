package com.fendelor.utilities.manager

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.annotation.RawRes
import com.fendelor.utilities.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Plays one raw sound at a time (ring tones, call tones). Starting a sound stops the one before.
 * Failures to load or play are logged and the sound is skipped.
 */
@Singleton
class MediaPlayerManager @Inject constructor(@ApplicationContext private val context: Context) {

    private var mediaPlayer: MediaPlayer? = null
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun playSound(@RawRes resId: Int, loop: Boolean = false) {
        releasePlayer()
        try {
            mediaPlayer = MediaPlayer.create(context, resId)?.apply {
                isLooping = loop
                start()
            }
        } catch (e: Exception) {
            Log.e("MediaPlayerManager", "playSound $resId failed: ${e.message}")
            releasePlayer()
        }
    }

    /** Ring and waiting tones loop until they are stopped. */
    fun runSafely(@RawRes resId: Int) = playSound(resId, loop = true)

    fun runSafelyWithIndex(@RawRes resId: Int) = playSound(resId, loop = true)

    fun playChatRing(@RawRes resId: Int) = playSound(resId, loop = true)

    /** Stops the current sound and plays [endResId] once. */
    fun stopPlayer(@RawRes endResId: Int) = playSound(endResId, loop = false)

    fun releasePlayer() {
        val player = mediaPlayer ?: return
        mediaPlayer = null
        try {
            if (player.isPlaying) player.stop()
        } catch (e: IllegalStateException) {
            Log.e("MediaPlayerManager", "stop failed: ${e.message}")
        }
        player.release()
    }

    fun stopSound() = releasePlayer()

    fun stopPlayback() = releasePlayer()

    fun release() = releasePlayer()

    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
