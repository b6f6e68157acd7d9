package com.fendelor.chat.viewmodel

/**
 * Progress is a String, kept apart from the Long currentTimer.
 */
data class RecordingData(
    val askPermission: Boolean,
    val permissionGranted: Boolean,
    val isRecordingInProgress: Boolean,
    val outputPath: String,
    val isError: Boolean,
    val currentTimer: Long,
    val progress: String,
    val showMicToolTip: Boolean
) {
    /** Seconds counted by the recording timer so far. */
    val remainingSeconds: Long get() = currentTimer
}
