/*
 * Models each way a payment can be made as a sealed hierarchy, so callers branch on the subclass
 * and read only the fields that variant carries. QRCode, UpiIntent and UpiCollect pass a constant
 * type, while both card variants forward their private paymentCardType, so type varies per card.
 */
package com.fendelor.payment.paymentdelegate.model

// Payment method variants; [type] identifies the method or card type used for the payment.
sealed class PaymentMethod(val type: String) {

    data object QRCode : PaymentMethod(type = "QR_CODE")

    /**
     * paymentCardType is private yet, as a primary-constructor property, still takes part in
     * equals, hashCode, toString and copy; outside code reads it only through type.
     */
    data class SavedCard(
        val orderId: String = "",
        val clientAuthToken: String = "",
        val token: String,
        val cardSecurityCode: String,
        val paymentMethod: String,
        val tokenize: Boolean = true,
        private val paymentCardType: String
    ) : PaymentMethod(type = paymentCardType)

    data class NewCard(
        val orderId: String = "",
        val clientAuthToken: String = "",
        val cardNumber: String,
        val cardExpMonth: String,
        val cardExpYear: String,
        val cardSecurityCode: String,
        val paymentMethod: String,
        val cardNickName: String = "",
        val saveToLocker: Boolean,
        val isTokenize: Boolean,
        private val paymentCardType: String
    ) : PaymentMethod(type = paymentCardType)

    data class UpiIntent(
        val packageName: String,
        val orderId: String = "",
        val clientAuthToken: String = ""
    ) : PaymentMethod(type = "UPI_PAY")

    data class UpiCollect(
        val customUpiId: String,
        val orderId: String = "",
        val clientAuthToken: String = "",
        val isCustomUI: Boolean = false
    ) : PaymentMethod(type = "UPI_COLLECT")
}
