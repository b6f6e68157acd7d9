/*
 * Declares the contract for a payment flow delegate. It starts from an InitialisePayment, lets the
 * user pick a PaymentMethod, retry or cancel, and exposes events as an untyped SharedFlow. Only
 * fetchPaymentStatus suspends, and it wraps its outcome in a Result.
 */
package com.fendelor.payment.paymentdelegate

import com.fendelor.data.data.payment.ValidateTransactionResponse
import com.fendelor.payment.paymentdelegate.model.InitialisePayment
import com.fendelor.payment.paymentdelegate.model.PaymentMethod

import kotlinx.coroutines.flow.SharedFlow

interface INewPaymentDelegate {
    fun updateStatus(orderId: String, status: String)
    fun getPaymentEvents(): SharedFlow<*>
    fun initialisePayment(initialisePayment: InitialisePayment)
    fun retry()
    fun cancel()
    fun selectMethod(paymentMethod: PaymentMethod)
    fun clearState()
    fun startOrder(orderId: String)
    fun resetPayment()
    suspend fun fetchPaymentStatus(): Result<ValidateTransactionResponse>

}
