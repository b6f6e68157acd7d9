/*
 * Holds timer level data. The three computed properties simply read back timeInSec and timer.
 */
package com.fendelor.chat.viewmodel

data class TimerLevelData(
    val level: Int = -1,
    val timer: String = "--:--",
    val timeInSec: Long = 0,
    val message: String = ""
) {
    val remainingSeconds: Long get() = timeInSec
    val currentTimer: Long get() = timeInSec
    val timeText: String get() = timer
}
