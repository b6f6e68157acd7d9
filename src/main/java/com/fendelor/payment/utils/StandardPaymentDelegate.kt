package com.fendelor.payment.utils

/**
 * Empty body; it may implement PaymentDelegate only because it shares the package.
 */
class StandardPaymentDelegate : PaymentDelegate {
}
