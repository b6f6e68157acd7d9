/*
 * Turns a validation exception into a field error on HostPaymentDetailState. Selector 0 sets
 * nameError, 1 sets panError and any other value sets upiIdError, and each falls back to fixed
 * text when the exception has no message.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.state.profile.HostPaymentDetailState
import com.fendelor.utilities.exceptions.InvalidNameException
import com.fendelor.utilities.exceptions.InvalidPanNumberException
import com.fendelor.utilities.exceptions.InvalidUpiIdException

class InvalidInputErrorMapper(
    private val error: Throwable,
    private val selector: Int
) : (HostPaymentDetailState) -> HostPaymentDetailState {
    override fun invoke(state: HostPaymentDetailState): HostPaymentDetailState = when (selector) {
        // The exception type must match the selector, or the cast throws ClassCastException.
        0 -> state.copy(nameError = (error as InvalidNameException).message ?: "Invalid Name")
        1 -> state.copy(panError = (error as InvalidPanNumberException).message ?: "Invalid Pan")
        else -> state.copy(upiIdError = (error as InvalidUpiIdException).message ?: "Invalid UPI ID")
    }
}
