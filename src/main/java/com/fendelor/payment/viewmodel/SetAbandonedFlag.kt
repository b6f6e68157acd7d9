/*
 * Records the given recharge pack as an abandoned payment, with the current source and a true
 * flag, in the payment runtime state.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.RechargePack
import com.fendelor.data.runtime.AbandonedPayment

/**
 * Set abandoned payment flag
 */
internal suspend fun UserPaymentMethodsViewModel.setAbandonedFlag(selectedRechargePack: RechargePack) {
    val newAbandonedPayment = AbandonedPayment(selectedRechargePack, getSource(), true)
    paymentRuntimeState.setAbandonedPayment(newAbandonedPayment)
}
