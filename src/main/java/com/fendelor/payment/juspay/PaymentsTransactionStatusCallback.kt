package com.fendelor.payment.juspay

/**
 * Marker type with no members, so implementing it requires no methods.
 */
interface PaymentsTransactionStatusCallback
