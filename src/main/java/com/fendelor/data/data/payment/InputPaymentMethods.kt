/*
 * Models four kinds of payment input as a sealed hierarchy, so a when over it can cover every case
 * without an else branch; each variant carries an order id and a client auth token.
 */
package com.fendelor.data.data.payment

/**
 * The UPI variants fix paymentMethodType to a constant.
 */
sealed class InputPaymentMethods(val paymentMethodType : String) {
    data class UpiIntent(val packageName : String, val orderId : String, val clientAuthToken : String)
        : InputPaymentMethods("UPI_PAY")
    data class UpiCollect(val customUpiId : String, val orderId : String, val clientAuthToken : String)
        : InputPaymentMethods("UPI_COLLECT")
    /**
     * The card variants pass cardType up, so paymentMethodType equals cardType and is separate
     * from paymentMethod.
     */
    data class SavedCard(
        val orderId : String,
        val clientAuthToken : String,
        val cardToken : String,
        val cardSecurityCode : String,
        val paymentMethod : String,
        val isTokenize : Boolean,
        val cardType: String
    ): InputPaymentMethods(cardType)

    /**
     * Unlike SavedCard, this carries the raw card details and a saveToLocker flag.
     */
    data class NewCard(
        val orderId: String,
        val clientAuthToken : String,
        val cardNumber:String,
        val cardExpMonth:String,
        val cardExpYear:String,
        val cardSecurityCode : String,
        val paymentMethod: String,
        val cardNickName: String,
        val saveToLocker: Boolean,
        val isTokenize: Boolean,
        val cardType: String
    ): InputPaymentMethods(cardType)
}
