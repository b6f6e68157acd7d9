package com.fendelor.payment.utils

import com.fendelor.data.data.payment.CardBinInfo
import com.fendelor.payment.juspay.JusPaySDkResponseListener
import com.fendelor.payment.juspay.PaymentsTransactionStatusCallback

class BasePaymentDelegate : PaymentDelegate {

    /**
     * Nested rather than inner, so it holds no reference to an enclosing BasePaymentDelegate.
     */
    class SdkResponseListener : JusPaySDkResponseListener {
        /** The SDK's latest answers, kept for the delegate to read. */
        var cardBinInfo: CardBinInfo? = null
            private set
        var upiApps: List<*> = emptyList<Any>()
            private set
        var savedCards: List<*> = emptyList<Any>()
            private set

        override fun onCardBinInfo(info: CardBinInfo?) {
            // A null info is skipped.
            info?.apply {
                cardBinInfo = this
            }
        }

        override fun onUpiAppsReceived(upiApps: ArrayList<*>) {
            this.upiApps = upiApps.toList()
        }

        override fun onSavedCardsReceived(savedCards: ArrayList<*>) {
            this.savedCards = savedCards.toList()
        }


    }

    /**
     * Declares no overrides: every callback of the interface defaults to doing nothing.
     */
    class TransactionStatusListener : PaymentsTransactionStatusCallback {

    }

}
