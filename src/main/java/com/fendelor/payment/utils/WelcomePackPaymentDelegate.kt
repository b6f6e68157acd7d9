/*
 * Implements the sealed PaymentDelegate, so it must stay in this package.
 */
package com.fendelor.payment.utils

class WelcomePackPaymentDelegate : PaymentDelegate{
}
