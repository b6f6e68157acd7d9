/*
 * Copies the UPI app list carried by an UpiAppsReceived callback into one of three payment states
 * picked by selector, and returns the new state. The callback is held as the broader
 * NewPaymentDelegateCallBacks type and is narrowed only inside each branch.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.state.call.UserCallState
import com.fendelor.payment.abandoned.AbandonedPackUiState
import com.fendelor.payment.paymentdelegate.NewPaymentDelegateCallBacks
import com.fendelor.payment.utils.WelcomePackUseCase

class PaymentStateReducers(
    private val SAG: NewPaymentDelegateCallBacks,
    private val selector: Int
) : Function1<Any, Any> {
    override fun invoke(p0: Any): Any {
        // Selector 0 updates UserCallState.newCallPayment, 1 updates
        // AbandonedPackUiState.newAbandonPaymentState, and any other value updates
        // WelcomePackPaymentState directly. If SAG is not UpiAppsReceived, the narrowing cast
        // throws ClassCastException even when p0 matched.
        return when (selector) {
            0 -> {
                val state = p0 as UserCallState
                state.copy(
                    newCallPayment = state.newCallPayment.copy(
                        upis = (SAG as NewPaymentDelegateCallBacks.UpiAppsReceived).upiApps
                    )
                )
            }

            1 -> {
                val state = p0 as AbandonedPackUiState
                state.copy(
                    newAbandonPaymentState = state.newAbandonPaymentState.copy(
                        upis = (SAG as NewPaymentDelegateCallBacks.UpiAppsReceived).upiApps
                    )
                )
            }
            // NewPaymentDelegateCallBacks.UpiAppsReceived
            else -> {
                val state = p0 as WelcomePackUseCase.WelcomePackPaymentState
                state.copy(
                    upis = (SAG as NewPaymentDelegateCallBacks.UpiAppsReceived).upiApps
                )
            }
        }
    }

}
