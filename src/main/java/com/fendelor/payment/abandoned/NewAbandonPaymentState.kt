/*
 * Immutable snapshot of payment amounts, UPI app lists, QR and button state, which
 * AbandonedStateReducer cases 0 and 1 replace through copy inside AbandonedPackUiState.
 */
package com.fendelor.payment.abandoned

import android.graphics.Bitmap
import com.fendelor.data.data.payment.SourceUpiApp
import com.galdafen.model.PaymentMethodType

/**
 * Only isPaymentInitiated has a default, so every other field must be passed on construction;
 * amounts and the QR countdown are kept as strings.
 */
data class NewAbandonPaymentState(
    val amountBeforeTax: String,
    val amountAfterTax: String,
    val amountAfterExtraTalkTime: String?,
    val sourceUpiAppsList: List<SourceUpiApp>,
    val jusPayUPIAppsList: List<PaymentMethodType.UpiApp>,
    val availableUpiApps: List<PaymentMethodType.UpiApp>,
    val selectedUpiAppIndex: Int,
    val isUpiCollectDisabled: Boolean,
    val isQREnabled: Boolean,
    val qrButtonState: Boolean,
    val qrCodeBitMap: Bitmap?,
    val showQRDialog: Boolean,
    val qrTimerRemainingSeconds: String,
    val currencySymbol: String,
    val paymentButtonState: Int,
    val isPaymentInitiated: Boolean = false
)
