/*
 * Holds the recharge screen's state as an immutable value, and every field has a default, so
 * RechargeBsState() is a valid starting state.
 */
package com.fendelor.data.state

import androidx.annotation.Keep
import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.data.data.payment.OrderResponse
import com.fendelor.data.local.UserWalletPack

/**
 * Keep stops shrinking from removing the class; selectedUpiAppIndex starts at -1, which is outside
 * any list index.
 */
@Keep
data class RechargeBsState(
    val selectedPack: UserWalletPack? = null,
    val orderDetails: OrderResponse? = null,
    val isPaymentButtonEnabled: Boolean = false,
    val showDialog: Boolean = false,
    val isPaymentProcessed: Boolean = false,
    val selectedUpiAppIndex: Int = -1,
    @PaymentStatus
    val paymentStatus: Int = 5
)
