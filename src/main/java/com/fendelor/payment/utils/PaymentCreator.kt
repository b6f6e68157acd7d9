/*
 * A plain class with a no-argument constructor and no declared members.
 */
package com.fendelor.payment.utils

class PaymentCreator {
}
