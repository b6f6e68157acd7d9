/*
 * Copies an AddUpiState with the entered UPI ID, payee name and PAN, plus the verified, submitting
 * and status fields, replaced, and leaves every other field as it was.
 */
package com.fendelor.payment.viewmodel

class AddUpiDetailsUpdater(
    private val upiId: String,
    private val payeeName: String,
    private val panNumber: String,
    private val isVerified: Boolean,
    private val isSubmitting: Boolean,
    private val statusMessage: String
) : (AddUpiViewModel.AddUpiState) -> AddUpiViewModel.AddUpiState {
    override fun invoke(state: AddUpiViewModel.AddUpiState): AddUpiViewModel.AddUpiState = state.copy(
        upiId = upiId,
        payeeName = payeeName,
        panNumber = panNumber,
        isUpiVerified = isVerified,
        isSubmitting = isSubmitting,
        statusMessage = statusMessage
    )
}
