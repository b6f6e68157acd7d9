package com.fendelor.utilities.manager

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.fendelor.utilities.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * App-wide player for recorded and received audio clips. Player events arrive as [State] on
 * [publicEventFlow] (also read as [exoPlayerResult]).
 */
@Singleton
class ExoPlayerManager @Inject constructor(@ApplicationContext private val context: Context) {

    enum class State { OnReady, OnPlay, OnPause, OnStop, OnError }

    /** Null until the first clip is played and again after [release]. */
    var player: ExoPlayer? = null
        private set

    private val events = MutableSharedFlow<State>(extraBufferCapacity = 16)
    val publicEventFlow: SharedFlow<State> = events
    val exoPlayerResult: SharedFlow<State> get() = publicEventFlow

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> events.tryEmit(State.OnReady)
                Player.STATE_ENDED -> events.tryEmit(State.OnStop)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // A clip that ends reports OnStop through the playback state instead of OnPause.
            if (isPlaying) events.tryEmit(State.OnPlay)
            else if (player?.playbackState == Player.STATE_READY) events.tryEmit(State.OnPause)
        }

        override fun onPlayerError(error: PlaybackException) {
            Log.e("ExoPlayerManager", "onPlayerError: ${error.message}")
            events.tryEmit(State.OnError)
        }
    }

    /**
     * Loads [path] (a file path or URL) and starts it. With [loop] the clip repeats until
     * paused.
     */
    fun playRecordedAudio(path: String, loop: Boolean) {
        val exoPlayer = player ?: ExoPlayer.Builder(context).build().also {
            it.addListener(listener)
            player = it
        }
        exoPlayer.setMediaItem(MediaItem.fromUri(path))
        exoPlayer.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    fun pause() {
        player?.playWhenReady = false
    }

    /** Position in milliseconds; 0 while no player exists. */
    fun getCurrentPosition(): Long = player?.currentPosition ?: 0L

    /** Clip length in milliseconds; 0 while it is unknown. */
    fun duration(): Long = player?.duration?.takeIf { it > 0 } ?: 0L

    /**
     * Stops playback after a clip ended. The position stays where it stopped, so the length
     * played can still be read.
     */
    fun reset() {
        player?.playWhenReady = false
    }

    fun release() {
        player?.removeListener(listener)
        player?.release()
        player = null
    }
}
