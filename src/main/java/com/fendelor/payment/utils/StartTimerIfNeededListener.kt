/*
 * Timer event listener bound to the welcome pack use case.
 */
package com.fendelor.payment.utils

class StartTimerIfNeededListener(
    private val useCase: WelcomePackUseCase
) : WelcomePackTimerManager.TimerEventListener
