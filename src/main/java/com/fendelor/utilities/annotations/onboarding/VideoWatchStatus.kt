/*
 * Video watch progress as string codes: "0" not played, "1" partly played, "2" completed. Lint
 * flags other values wherever @VideoWatchStatus marks a String.
 */
package com.fendelor.utilities.annotations.onboarding

import androidx.annotation.StringDef

@StringDef(
    VideoWatchStatus.Companion.WatchStatus.notPlayed,
    VideoWatchStatus.Companion.WatchStatus.partiallyPlayed,
    VideoWatchStatus.Companion.WatchStatus.completed
)
annotation class VideoWatchStatus {
    companion object {
        object WatchStatus {
            const val notPlayed = "0"
            const val partiallyPlayed = "1"
            const val completed = "2"
        }
    }
}
