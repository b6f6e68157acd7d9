/*
 * PaymentStateUpdate is a state reducer: given the current AddNewCardState, it returns a copy in
 * which the amount texts, coupon components and currency symbol are replaced by the values fixed
 * at construction. All other fields carry over unchanged.
 */
package com.fendelor.payment.utils

import com.fendelor.data.data.payment.CouponComponents
import com.fendelor.payment.viewmodel.AddNewCardViewModel

/**
 * Implementing the function type lets an instance be passed wherever a (AddNewCardState) ->
 * AddNewCardState lambda is expected.
 */
class PaymentStateUpdate(
    private val amountBeforeTaxText: String,
    private val amountAfterTaxText: String,
    private val savingsText: String,
    private val discountText: String,
    private val payload: CouponComponents?,
    private val extraTalkTimeText: String,
    private val extraTalkTimeAmountText: String?,
    private val currencySymbol: String,
) : (AddNewCardViewModel.AddNewCardState) -> AddNewCardViewModel.AddNewCardState {
    /**
     * Null payload or extraTalkTimeAmountText pass straight through, so calling this clears
     * couponComponents or extraTallkTimeTotalPayable. savingsText lands in youSavedAmount.
     */
    override fun invoke(currentState: AddNewCardViewModel.AddNewCardState): AddNewCardViewModel.AddNewCardState {
        val state = currentState
        val response = payload
        val formattedAmountBeforeTax = amountBeforeTaxText
        val formattedAmountAfterTax = amountAfterTaxText
        val savings = savingsText
        val discount = discountText
        val formattedExtraTalkTime = extraTalkTimeText
        val totalExtraTalkTime = extraTalkTimeAmountText
        val responseObj = response
        val cc = currencySymbol
        return state.copy(
            amountBeforeTax = formattedAmountBeforeTax,
            amountAfterTax = formattedAmountAfterTax,
            youSavedAmount = savings,
            discountAmount = discount,
            extraTalkTime = formattedExtraTalkTime,
            extraTallkTimeTotalPayable = totalExtraTalkTime,
            couponComponents = responseObj,
            currencySymbol = cc
        )
    }
}
