/*
 * Annotated Singleton, asking a javax.inject-based injector to keep one shared instance.
 */
package com.fendelor.payment.utils

import javax.inject.Singleton

@Singleton
class PaymentDelegateFactory {

}
