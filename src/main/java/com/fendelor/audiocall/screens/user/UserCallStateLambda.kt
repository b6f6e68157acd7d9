/*
 * Wraps one of two behaviours as a single-argument function, chosen by caseIndex and sharing the
 * captured view model. Case 0 takes an Int and may update the selected UPI app index in the view
 * model's state, then returns Unit. Any other caseIndex takes a UserCallState and returns a copy
 * with a bumped textCounter.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.data.state.call.UserCallState

class UserCallStateLambda(
    @JvmField val viewModel: UserCallViewModel,
    @JvmField val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // Selects another available UPI app
            0 -> {
                val index = p1 as Int
                val uiState = viewModel.uiState
                // Negative, out-of-range or already-selected indexes are ignored. For example,
                // with three apps and index 1 selected, only 0 or 2 cause an update.
                if (index >= 0 &&
                    index != uiState.value.newCallPayment.selectedUpiAppIndex &&
                    index < uiState.value.newCallPayment.availableUpiApps.size
                ) {
                    viewModel.updateState { copy(newCallPayment = newCallPayment.copy(selectedUpiAppIndex = index)) }
                }
                Unit
            }
            else -> {
                val state = p1 as UserCallState
                // The new counter comes from viewModel.uiState, not from p1. If uiState holds 4,
                // the copy gets 5, whatever counter p1 had.
                state.copy(
                    textCounter = viewModel.uiState.value.textCounter + 1
                )
            }
        }
    }
}
