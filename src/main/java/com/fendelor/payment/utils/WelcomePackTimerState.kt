package com.fendelor.payment.utils

/**
 * Data class representing the current state of the welcome pack timer.
 */
data class WelcomePackTimerState(
    val status: TimerStatus = TimerStatus.IDLE,
    val timeRemaining: String = "",
)

/**
 * Where the welcome pack countdown stands.
 */
enum class TimerStatus { IDLE, RUNNING, EXPIRED }
