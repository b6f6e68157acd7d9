package com.fendelor.data.state

import androidx.annotation.DrawableRes
import com.fendelor.data.data.annotations.PaymentStatus
import com.fendelor.data.data.payment.CardBinInfo
import com.fendelor.data.data.payment.OrderResponse
import com.fendelor.data.data.payment.PaymentMethodType
import com.fendelor.utilities.annotations.LoadingState

/**
 * Represents the state of the payment screen.
 *
 * @property loadState Current loading state of the payment screen
 * @property isPaymentProcessed Flag indicating if payment processing is complete
 * @property paymentStatus Current payment status
 * @property paymentSummary Payment summary details if available
 */
data class PaymentState(
    @LoadingState val loadState: Int = 0,
    val isPaymentProcessed: Boolean = false,
    @PaymentStatus val paymentStatus: Int = 5,
    val paymentButtonState: Int = 1,
    val paymentSummary: OrderResponse? = null,
    val upiAppsList: List<PaymentMethodType.UpiApp> = listOf(),
    val selectedUpiApp: PaymentMethodType.UpiApp? = null,
    val selectedUpiAppIndex: Int = -1,
    val currencySymbol: String = "",
    val savedCards: List<SavedCard> = emptyList(),
    val selectedCardIndex: Int = -1,
    val cardCvv: String = "",
    val cvvEnterRecorded: Boolean = false,
    val isCvvValid: Boolean = false,
    val cardBinInfo: CardBinInfo? = null,
    @DrawableRes val cardIcon: Int? = null,
    val noUpiAppsFound: Boolean? = null,
    val noSavedCardsFound: Boolean? = null,
    val isUpiCollectDisabled: Boolean = false,
)
