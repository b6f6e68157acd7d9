package com.fendelor.utilities.common.exoPlayer

/**
 * Events emitted by the player listener; PlayerError wraps the player's PlaybackException.
 */
sealed interface PlayerCallback {
    data class PlayerError(val error:Exception): PlayerCallback;
    data class IsPlaying(val isPlaying:Boolean): PlayerCallback;
    data object PlayerBuffering: PlayerCallback;
    data object PlayerLoaded: PlayerCallback;
    data object PlayerEnded: PlayerCallback;
}
