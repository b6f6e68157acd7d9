/*
 * Wraps one lazily built ExoPlayer and republishes its listener events as PlayerCallback values on
 * a SharedFlow. The player property creates the instance on first read, so playUrl builds it;
 * until then Play and Pause do nothing and the state getters return defaults. Release frees the
 * player and clears the field, and the next read of player builds a fresh one with the same
 * listener.
 */
package com.fendelor.utilities.common.exoPlayer

import android.content.Context
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import com.fendelor.utilities.Log
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@Singleton
class CustomExoPlayerImpl constructor(private val context: Context) : CustomExoPlayer {
    private var _player: ExoPlayer? = null
    /**
     * No replay and no buffer: emit suspends until every current collector takes the event, and
     * events sent with no collector are lost.
     */
    private val _callbacks by lazy {
        MutableSharedFlow<PlayerCallback>()
    }

    /**
     * Read during construction, which forces the lazy flow to be built at that point.
     */
    private val callbacks = _callbacks.asSharedFlow()

    private val playerListener by lazy {
        PlayerListener(this)
    }

    /**
     * Main-thread scope that the shown code never cancels. Each callback is emitted from its own
     * coroutine launched here.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    override fun dispatchAction(action: PlayerActions) {
        when (action) {
            PlayerActions.Pause -> {
                _player?.playWhenReady = false
            }

            PlayerActions.Play -> {
                _player?.playWhenReady = true
            }

            // After release the field is null, so position, duration and isPlaying fall back to 0
            // or false until player is read again.
            PlayerActions.Release -> {
                _player?.release()
                _player = null
            }
        }
    }

    override fun getCurrentPosition(): Long {
        return _player?.currentPosition ?: 0
    }

    override fun getCallbacks(): SharedFlow<PlayerCallback> {
        return callbacks
    }

    override fun playUrl(position: Long, url: String) {
        Log.debug("CustomExoPlayerImpl", "play $position")
        player.apply {
            this.setMediaItem(MediaItem.fromUri(url.toUri()))
            // position is in milliseconds. setMediaItem replaces whatever was queued, so each call
            // restarts on the new URL.
            this.seekTo(position)
            this.prepare()
            this.playWhenReady = true
        }
    }

    override val isPlaying: Boolean
        get() = _player?.isPlaying ?: false

    /**
     * ExoPlayer reports C.TIME_UNSET while the duration is unknown, so callers can see that value
     * as well as 0.
     */
    override val duration: Long
        get() = _player?.duration ?: 0

    override val player: ExoPlayer
        get() {
            if (_player == null) {
                // HTTP reads use 30000 ms connect and read timeouts. The listener is attached once
                // to each player built here.
                _player = ExoPlayer.Builder(context)
                    .setMediaSourceFactory(
                        DefaultMediaSourceFactory(
                            DefaultDataSource.Factory(context),
                            DefaultExtractorsFactory()
                        ).setDataSourceFactory(
                            DefaultHttpDataSource.Factory().setConnectTimeoutMs(30000)
                                .setReadTimeoutMs(30000)
                        )
                    )
                    .build()
                    .apply {
                        addListener(playerListener)
                    }
            }
            return _player!!
        }

    private fun triggerCallback(callback: PlayerCallback) {
        scope.launch {
            _callbacks.emit(callback)
        }
    }

    private class PlayerListener(private val impl: CustomExoPlayerImpl) : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            impl.triggerCallback(PlayerCallback.PlayerError(error))
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            impl.triggerCallback(PlayerCallback.IsPlaying(isPlaying))
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    // Buffering is reported only while the player is not playing. STATE_READY and
                    // STATE_IDLE send nothing.
                    if (impl._player?.isPlaying == false) {
                        impl.triggerCallback(PlayerCallback.PlayerBuffering)
                    }
                }

                Player.STATE_ENDED -> {
                    impl.triggerCallback(PlayerCallback.PlayerEnded)
                }
            }
        }

        /**
         * ExoPlayer calls this with null when an error clears, which sends nothing. A new error
         * also arrives through onPlayerError, so collectors can see it twice.
         */
        override fun onPlayerErrorChanged(error: PlaybackException?) {
            super.onPlayerErrorChanged(error)
            error?.let { impl.triggerCallback(PlayerCallback.PlayerError(it)) }
        }

        /**
         * Fires on the first rendered video frame after a surface or stream change, so audio-only
         * media never sends PlayerLoaded.
         */
        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            impl.triggerCallback(PlayerCallback.PlayerLoaded)
        }
    }
}
