/*
 * Holds the payment state for a new call: amounts as display strings, three UPI app lists, the QR
 * image with its countdown text, and the button state. Every field is a val, so changes go through
 * copy().
 */
package com.fendelor.data.state.call

import android.graphics.Bitmap
import com.fendelor.data.data.annotations.ButtonState
import com.fendelor.data.data.payment.SourceUpiApp
import com.galdafen.model.PaymentMethodType

data class NewCallPayment(
    val amountBeforeTax: String = "",
    val amountAfterTax: String = "",
    val amountAfterExtraTalkTime: String? = null,
    val sourceUpiAppsList: List<SourceUpiApp> = listOf(),
    val jusPayUPIAppsList: List<PaymentMethodType.UpiApp> = listOf(),
    val availableUpiApps: List<PaymentMethodType.UpiApp> = emptyList(),
    val selectedUpiAppIndex: Int = -1,
    val isUpiCollectDisabled: Boolean = false,
    val isCountryIndia: Boolean = true,
    val isQREnabled: Boolean = false,
    val qrButtonState: Boolean = false,
    val qrCodeBitMap: Bitmap? = null,
    val showQRDialog: Boolean = false,
    val qrTimerRemainingSeconds: String = "0:0",
    @ButtonState val paymentButtonState : Int = 1
)
