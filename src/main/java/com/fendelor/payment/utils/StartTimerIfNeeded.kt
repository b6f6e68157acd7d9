package com.fendelor.payment.utils

import com.fendelor.data.WelcomePackDto
import kotlinx.coroutines.delay

/**
 * Starts the welcome pack timer with the pack's remaining time.
 */
internal class StartTimerIfNeeded(
    private val useCase: WelcomePackUseCase,
    private val dto: WelcomePackDto
) {
    /**
     * The caller is suspended for 100 ms, then a timer always starts with the pack's
     * timeRemaining.
     */
    suspend operator fun invoke() {
        // Small delay before starting the timer
        delay(100L)

        useCase.timerManager.startTimer(dto.timeRemaining, StartTimerIfNeededListener(useCase))
    }
}
