/*
 * Player wrapper contract: commands go in through dispatchAction and playUrl, and events come out
 * as a SharedFlow of PlayerCallback.
 */
package com.fendelor.utilities.common.exoPlayer

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.SharedFlow

interface CustomExoPlayer {
    fun dispatchAction(action: PlayerActions)
    val player: ExoPlayer
    fun getCurrentPosition(): Long
    val duration: Long
    val isPlaying: Boolean
    fun getCallbacks(): SharedFlow<PlayerCallback>
    fun playUrl(position: Long, url: String)

}
