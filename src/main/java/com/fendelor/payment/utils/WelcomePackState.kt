package com.fendelor.payment.utils

import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.payment.HostDataForLowBalance

/**
 * Represents the state of the Welcome Pack functionality.
 */
sealed class WelcomePackState {

    /** Initial state with no welcome pack loaded */
    data object Idle : WelcomePackState()

    /** Loading the welcome pack data */
    data object Loading : WelcomePackState()

    /** Welcome pack successfully loaded */
    data class Success(
        val welcomePack: WelcomePackDto,
        val hostData: HostDataForLowBalance,
        val paymentState: WelcomePackUseCase.WelcomePackPaymentState,
        val isTimeUp: Boolean,
    ) : WelcomePackState()

    /** Failed to fetch the welcome pack */
    data class Error(
        val message: String = "Failed to fetch welcome pack",
        val throwable: Throwable? = null,
    ) : WelcomePackState()

    /** Payment has been initialized */
    data class PaymentInitialized(
        val welcomePack: WelcomePackDto,
        val hostData: HostDataForLowBalance,
        val paymentState: WelcomePackUseCase.WelcomePackPaymentState,
    ) : WelcomePackState()

    /** Welcome pack has been dismissed from the given source */
    data class Dismissed(
        val source: String,
    ) : WelcomePackState()

    /** Timer has expired */
    data class TimerExpired(
        val welcomePack: WelcomePackDto,
        val hostData: HostDataForLowBalance,
    ) : WelcomePackState()

    /** Back confirmation is shown for the welcome pack */
    data class BackConfirmation(
        val welcomePack: WelcomePackDto,
        val hostData: HostDataForLowBalance,
    ) : WelcomePackState()
}
