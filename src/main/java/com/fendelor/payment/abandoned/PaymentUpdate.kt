package com.fendelor.payment.abandoned

import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.galdafen.model.PaymentMethodType

/**
 * Stores the UPI apps the gateway reports into the abandoned-pack payment state; the view model
 * then filters them against the server's list.
 */
class PaymentUpdate(
    private val callback: NewPaymentDelegateCallBacks.UpiAppsReceived
) : (AbandonedPackUiState, AbandonedPackUiState) -> AbandonedPackUiState {
    override fun invoke(state: AbandonedPackUiState, currentState: AbandonedPackUiState): AbandonedPackUiState =
        state.copy(
            newAbandonPaymentState = state.newAbandonPaymentState.copy(
                jusPayUPIAppsList = callback.upiApps.filterIsInstance<PaymentMethodType.UpiApp>()
            )
        )
}
