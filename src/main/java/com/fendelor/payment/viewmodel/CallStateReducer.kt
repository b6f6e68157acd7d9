package com.fendelor.payment.viewmodel

import com.fendelor.data.state.call.CallManagerState

class CallStateReducer(
    private val callManagerState: CallManagerState,
    private val selector: Int
) : (Any) -> Any {
    /**
     * Selector 0 targets AddUpiState, and any other value targets UserPaymentMethodsState. Both
     * copy callId and take currentScreenState from the call manager.
     */
    override fun invoke(state: Any): Any = when (selector) {
        0 -> (state as AddUpiViewModel.AddUpiState).copy(
            callId = callManagerState.callId,
            currentScreenState = callManagerState.currentScreenState
        )
        else -> (state as UserPaymentMethodsViewModel.UserPaymentMethodsState).copy(
            callId = callManagerState.callId,
            currentScreenState = callManagerState.currentScreenState
        )
    }
}
