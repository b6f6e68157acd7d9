/*
 * Turns an integer case index into one fixed state transformation that a caller builds once and
 * applies to a current value. Each call casts the untyped input to the type its case expects. Most
 * cases return a data-class copy with a few fields changed; one mutates a navigation pop-up
 * builder, and two push balance fields into the shared RuntimeConstants. The caller must pair each
 * index with an input of the matching type.
 */
package com.fendelor.payment.abandoned

import androidx.navigation.PopUpToBuilder
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.BalanceData
import com.fendelor.payment.utils.WelcomePackUseCase.WelcomePackPaymentState
import com.fendelor.payment.viewmodel.AddNewCardViewModel.AddNewCardState
import com.fendelor.payment.viewmodel.AddUpiViewModel.AddUpiState

// Applies one of several state updates, chosen by caseIndex.
class AbandonedStateReducer(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * input is cast to the type this branch expects, and a mismatch throws ClassCastException. State
     * branches return a modified copy rather than mutating input.
     */
    override fun invoke(input: Any?): Any? {
        // Any caseIndex not listed below, including negatives, falls to the else branch and is
        // treated as AddUpiState.
        return when (caseIndex) {
            // Hides the QR dialog and also drops the bitmap and turns qrButtonState off, so
            // showing QR again needs a new code.
            0 -> {
                (input as AbandonedPackUiState).copy(
                    newAbandonPaymentState = input.newAbandonPaymentState.copy(
                        showQRDialog = false, qrButtonState = false, qrCodeBitMap = null
                    )
                )
            }
            // Unlike case 0, keeps qrCodeBitMap and qrButtonState, so only the dialog closes.
            1 -> {
                (input as AbandonedPackUiState).copy(
                    newAbandonPaymentState = input.newAbandonPaymentState.copy(
                        showQRDialog = false
                    )
                )
            }
            // Mutates the passed builder in place rather than copying, and yields Unit because the
            // lambda ends in assignments.
            2 -> {
                (input as PopUpToBuilder).run {
                    inclusive = true
                    saveState = true
                }
            }
            // Also resets qrTimerExpired to false, undoing what case 15 sets.
            3 -> {
                (input as WelcomePackPaymentState).copy(showQRDialog = false, qrCodeBitMap = null, qrTimerExpired = false)
            }
            4 -> {
                (input as WelcomePackPaymentState).copy(qrButtonState = true, paymentButtonState = 1)
            }
            // Cases 5, 6 and 9 give the same result, changing only paymentButtonState to 0.
            5 -> {
                (input as WelcomePackPaymentState).copy(paymentButtonState = 0)
            }
            6 -> {
                (input as WelcomePackPaymentState).copy(paymentButtonState = 0)
            }
            7 -> {
                (input as WelcomePackPaymentState).copy(paymentButtonState = 2)
            }
            // Used only for its side effect of storing three balance fields in the process-wide
            // RuntimeConstants; case 18 does the same.
            8 -> {
                (input as BalanceData).run {
                    RuntimeConstants.updateBalance(
                        userBalance, isUserEligibleForWelcomePack, isSaleEnabled
                    )
                }
                // Returned explicitly so the result is Unit whatever updateBalance returns.
                Unit
            }
            9 -> {
                (input as WelcomePackPaymentState).copy(paymentButtonState = 0)
            }
            // Cases 10 through 13 are identical, resetting the payment button and also turning the
            // QR button off.
            10 -> {
                (input as WelcomePackPaymentState).copy(paymentButtonState = 0, qrButtonState = false)
            }
            11 -> {
                (input as WelcomePackPaymentState).copy(paymentButtonState = 0, qrButtonState = false)
            }
            12 -> {
                (input as WelcomePackPaymentState).copy(paymentButtonState = 0, qrButtonState = false)
            }
            13 -> {
                (input as WelcomePackPaymentState).copy(paymentButtonState = 0, qrButtonState = false)
            }
            // Clears the same three fields as case 0 on WelcomePackPaymentState; case 16 is its
            // dialog-only counterpart.
            14 -> {
                (input as WelcomePackPaymentState).copy(
                    showQRDialog = false, qrButtonState = false, qrCodeBitMap = null
                )
            }
            // Only branch that sets qrTimerExpired to true.
            15 -> {
                (input as WelcomePackPaymentState).copy(qrTimerExpired = true)
            }
            16 -> {
                (input as WelcomePackPaymentState).copy(
                    showQRDialog = false
                )
            }
            17 -> {
                (input as AddNewCardState).copy(cardIcon = null)
            }
            18 -> {
                (input as BalanceData).run {
                    RuntimeConstants.updateBalance(
                        userBalance, isUserEligibleForWelcomePack, isSaleEnabled
                    )
                }
                Unit
            }
            19 -> {
                (input as AddNewCardState).copy(cardBinNumber = "", cardBinInfo = null)
            }
            // Clears all three field errors while marking payNowClicked, so a new attempt starts
            // without earlier validation messages; case 21 reverts button and flag.
            20 -> {
                (input as AddNewCardState).copy(
                    paymentButtonState = 2,
                    cardNumberError = null,
                    expiryDateError = null,
                    cvvError = null,
                    payNowClicked = true
                )
            }
            21 -> {
                (input as AddNewCardState).copy(
                    paymentButtonState = 0, payNowClicked = false
                )
            }
            22 -> {
                (input as AddNewCardState).copy(
                    paymentButtonState = 2
                )
            }
            // Cases 23 and 24 differ only in loadingState, -1 here versus -2.
            23 -> {
                (input as AddNewCardState).copy(
                    paymentButtonState = 0, loadingState = -1, payNowClicked = false
                )
            }
            24 -> {
                (input as AddNewCardState).copy(
                    paymentButtonState = 0, loadingState = -2, payNowClicked = false
                )
            }
            // verifyEnabled is set to 2 here and in case 28, and to 1 in case 26.
            25 -> {
                (input as AddUpiState).copy(verifyEnabled = 2)
            }
            26 -> {
                (input as AddUpiState).copy(skuCode = "", verifyEnabled = 1)
            }
            27 -> {
                (input as AddUpiState).copy(lastUpiState = 1)
            }
            28 -> {
                (input as AddUpiState).copy(onPayCtaTapped = true, verifyEnabled = 2)
            }
            else -> {
                (input as AddUpiState).copy(isValidVpa = false)
            }
        }
    }
}
