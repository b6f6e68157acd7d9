/*
 * Sealed, so only types in this package and module may implement it.
 */
package com.fendelor.payment.utils

sealed interface PaymentDelegateCallbacks {
}
