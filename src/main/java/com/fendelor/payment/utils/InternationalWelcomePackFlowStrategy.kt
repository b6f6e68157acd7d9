package com.fendelor.payment.utils

/**
 * Delegates to a [ConfigurableWelcomePackFlowStrategy] built from the default flow config.
 */
class InternationalWelcomePackFlowStrategy : WelcomePackFlowStrategy {

    /**
     * These values equal the WelcomePackFlowConfig defaults, so this delegate behaves like one
     * built from WelcomePackFlowConfig().
     */
    private val delegate = ConfigurableWelcomePackFlowStrategy(
        WelcomePackFlowConfig(
            initPaymentPolicy = InitPaymentPolicy.NOT_DISABLED_TIME_REMAINING,
            timerPolicy = TimerPolicy.WHEN_TIME_REMAINING
        )
    )
}
