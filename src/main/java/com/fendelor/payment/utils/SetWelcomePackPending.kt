package com.fendelor.payment.utils

/**
 * Marks the welcome pack as pending in the payment runtime state.
 */
internal suspend fun setWelcomePackPending(useCase: WelcomePackUseCase) {
    // Only sets the flag to true; nothing here clears it.
    useCase.paymentRuntimeState.setWelcomePackPending(true)
}
