/*
 * Turns one String into a state transform. The caseIndex picks which screen state and which field
 * receive the value, and invoke returns a copy of the state with that field replaced. The incoming
 * state must match the type that case expects, or the cast throws.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.data.state.profile.HostPaymentDetailState
import com.fendelor.payment.viewmodel.AddNewCardViewModel.AddNewCardState
import com.fendelor.payment.viewmodel.AddUpiViewModel.AddUpiState
import com.fendelor.payment.viewmodel.AvailableCouponViewModel.AvailableCouponState
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel.UserPaymentMethodsState

class PaymentStateUpdater(
    @JvmField val value: String,
    @JvmField val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> (p1 as AddNewCardState).copy(cardNumber = value)
            // A changed value invalidates the previously looked-up BIN info
            1 -> (p1 as AddNewCardState).copy(expiryDate = value, cardBinInfo = null)
            2 -> (p1 as AddNewCardState).copy(cvv = value)
            // Cases 3 and 4 both store the UPI ID, but they set paymentStatus to 0 and 1
            // respectively.
            3 -> (p1 as AddUpiState).copy(upiId = value, paymentStatus = 0)
            4 -> (p1 as AddUpiState).copy(upiId = value, paymentStatus = 1)
            5 -> (p1 as AddUpiState).copy(lastUpiState = value)
            6 -> (p1 as AvailableCouponState).copy(appliedCouponId = value)
            7 -> (p1 as HostPaymentDetailState).copy(bankName = value)
            8 -> (p1 as HostPaymentDetailState).copy(upiId = value)
            // PAN input is upper-cased before it is stored, so "abcde1234f" is kept as
            // "ABCDE1234F".
            9 -> (p1 as HostPaymentDetailState).copy(panNumber = value.uppercase())
            10 -> (p1 as HostPaymentDetailState).copy(name = value)
            11 -> (p1 as TransactionsState).copy(referenceId = value)
            12 -> (p1 as UserPaymentPacksState).copy(packName = value)
            13 -> (p1 as UserPaymentPacksState).copy(currencySymbol = value)
            // The CVV lives inside the nested newPaymentState, so that object is copied as well.
            14 -> (p1 as UserPaymentMethodsState).copy(newPaymentState = p1.newPaymentState.copy(cardCvv = value))
            15 -> (p1 as UserPaymentMethodsState).copy(couponCode = value)
            // This case has the same effect as case 13, and every index from 17 upward sets
            // packTag.
            16 -> (p1 as UserPaymentPacksState).copy(currencySymbol = value)
            else -> (p1 as UserPaymentPacksState).copy(packTag = value)
        }
    }
}
