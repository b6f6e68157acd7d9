/*
 * Builds a state-transform function for the add-card screen. Given an AddNewCardState, it returns
 * a copy whose card-number, expiry-date and CVV error fields are read from the view model when
 * invoked.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.payment.viewmodel.AddNewCardViewModel.AddNewCardState

class AddNewCardStateUpdater(
    @JvmField val viewModel: AddNewCardViewModel,
    @JvmField val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Input that is not an AddNewCardState throws ClassCastException. Both caseIndex branches
        // build the same copy.
        val state = p1 as AddNewCardState
        return when (caseIndex) {
            0 -> state.copy(
                cardNumberError = viewModel.cardNumberError,
                expiryDateError = viewModel.expiryDateError,
                cvvErrorText = viewModel.cvvError
            )
            else -> state.copy(
                cardNumberError = viewModel.cardNumberError,
                expiryDateError = viewModel.expiryDateError,
                cvvErrorText = viewModel.cvvError
            )
        }
    }
}
