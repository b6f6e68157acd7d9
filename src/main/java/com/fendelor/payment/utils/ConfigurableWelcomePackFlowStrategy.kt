package com.fendelor.payment.utils

/**
 * Flow strategy driven by a [WelcomePackFlowConfig].
 */
class ConfigurableWelcomePackFlowStrategy(
    private val config: WelcomePackFlowConfig
) : WelcomePackFlowStrategy {
}
