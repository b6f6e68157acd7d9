package com.fendelor.payment.utils

/**
 * Data class, so two configs with the same policies compare equal.
 */
data class WelcomePackFlowConfig(
    val initPaymentPolicy: InitPaymentPolicy = InitPaymentPolicy.NOT_DISABLED_TIME_REMAINING,
    val timerPolicy: TimerPolicy = TimerPolicy.WHEN_TIME_REMAINING
)

/**
 * When the payment is prepared for a fetched pack.
 */
enum class InitPaymentPolicy { NOT_DISABLED_TIME_REMAINING }

/**
 * When the countdown runs for a fetched pack.
 */
enum class TimerPolicy { WHEN_TIME_REMAINING }
