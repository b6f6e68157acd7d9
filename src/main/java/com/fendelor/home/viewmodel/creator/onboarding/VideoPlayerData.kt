/*
 * Playback state of the shared player: URL, play and error flags, and current position against
 * total length.
 */
package com.fendelor.home.viewmodel.creator.onboarding

data class VideoPlayerData(
    val url: String,
    val isPlaying: Boolean,
    val currentDuration: Long,
    val totalDuration: Long,
    val isError: Boolean,
)
