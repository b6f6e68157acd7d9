/*
 * Sealed, so every implementer must share this package and module.
 */
package com.fendelor.payment.utils

sealed interface PaymentDelegate {

}
