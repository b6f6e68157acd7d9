package com.fendelor.payment.utils

import com.fendelor.data.data.payment.CardBinInfo
import com.fendelor.payment.juspay.JusPaySDkResponseListener
import com.fendelor.payment.juspay.PaymentsTransactionStatusCallback

class BasePaymentDelegate : PaymentDelegate {

    /**
     * Nested rather than inner, so it holds no reference to an enclosing BasePaymentDelegate.
     */
    class SetupJusPayListeners1 : JusPaySDkResponseListener {
        override fun onCardBinInfo(info: CardBinInfo?) {
            // A null info is skipped.
            info?.apply {
                TODO()
            }
        }

        override fun onUpiAppsReceived(upiApps: ArrayList<*>) {
            TODO()
        }

        override fun onSavedCardsReceived(savedCards: ArrayList<*>) {
            TODO()




        }


    }

    /**
     * Declares no overrides, so the callback interface has no abstract members.
     */
    class SetupJusPayListeners2 : PaymentsTransactionStatusCallback {

    }

}
