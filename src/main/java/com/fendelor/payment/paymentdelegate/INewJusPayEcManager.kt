/*
 * Declares the contract for a payment SDK manager. It starts SDK or express-checkout payments for
 * an order and SKU, takes payment responses by order id, and controls the session through dismiss,
 * disconnect, reset and terminate. Events come as a SharedFlow of unspecified element type.
 */
package com.fendelor.payment.paymentdelegate

import kotlinx.coroutines.flow.SharedFlow

interface INewJusPayEcManager {
    fun getEvents(): SharedFlow<*>

    fun sendPaymentRequest(orderId: String, skuCode: String, url: String)

    fun startSdkPayment(
        orderId: String,
        skuCode: String,
        paymentUrl: String,
        amount: String,
        buddyId: String
    )

    fun startExpressCheckout(
        orderId: String,
        skuCode: String,
        customerId: String,
        phoneNumber: String,
        emailAddress: String,
        clientAuthToken: String,
        amount: String,
        isSandbox: Boolean,
        isRetry: Boolean
    )

    fun onPaymentResponse(orderId: String, message: String)

    fun isSdkReady(): Boolean

    fun dismiss()

    fun disconnect()

    fun reset()

    fun terminate()

    fun processOrder(orderId: String, skuCode: String, clientAuthToken: String)

    fun initiatePayment(json: String)
}
