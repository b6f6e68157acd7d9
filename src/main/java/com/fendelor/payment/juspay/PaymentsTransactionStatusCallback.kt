package com.fendelor.payment.juspay

/**
 * Outcome of an SDK transaction; every callback defaults to a no-op, so implementers override only
 * what they need.
 */
interface PaymentsTransactionStatusCallback {
    fun onHideLoader() = Unit
    fun onTransactionSuccess(status: String) = Unit
    fun onTransactionFailed(status: String) = Unit
    fun onTransactionPending(status: String) = Unit
}
