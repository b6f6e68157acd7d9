package com.fendelor.payment.utils

import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.payment.HostDataForLowBalance

/**
 * UI state for welcome pack functionality
 */
data class WelcomePackUiState(
    val isWelcomePackVisible: Boolean = false,
    val welcomePack: WelcomePackDto? = null,
    val hostData: HostDataForLowBalance = HostDataForLowBalance(0L, "", 0.0f, "", ""),
    val welcomePackPaymentState: WelcomePackUseCase.WelcomePackPaymentState = WelcomePackUseCase.WelcomePackPaymentState(),
    val isBackConfirmationVisible: Boolean = false,
    val isTimeUp: Boolean = false,
)
