package com.fendelor.payment.utils

/**
 * Its one member has a body, so implementations need not override anything.
 */
interface WelcomePackFlowStrategy {

    /**
     * Runs when a welcome-pack payment comes back failed: the pack is marked pending, so home
     * offers it again on the next resume.
     */
    suspend fun runInterceptedPaymentSideEffect(useCase: WelcomePackUseCase) {
        setWelcomePackPending(useCase)
    }
}
