/*
 * Holds first-recharge sheet state: the chosen wallet pack, the order response, the dialog and
 * processed flags, the UPI apps with a selected index that starts at -1, and annotated button and
 * payment status codes.
 */
package com.fendelor.data.state

import androidx.annotation.Keep
import com.fendelor.data.data.annotations.ButtonState
import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.data.data.payment.OrderResponse
import com.fendelor.data.data.payment.PaymentMethodType
import com.fendelor.data.local.UserWalletPack

@Keep
data class FirstTimeRechargeBsState(
    val selectedPack: UserWalletPack? = null,
    val orderDetails: OrderResponse? = null,
    val showDialog: Boolean = false,
    val isPaymentProcessed: Boolean = false,
    val selectedUpiAppIndex: Int = -1,
    val upiAppsList: List<PaymentMethodType.UpiApp>? = null,
    @ButtonState
    val paymentButtonState: Int = 1,
    @PaymentStatus
    val paymentStatus: Int = 5
)
