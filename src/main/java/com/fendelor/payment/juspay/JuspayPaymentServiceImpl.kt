/*
 * Implements IPaymentHandler with an empty body, adding no members or state.
 */
package com.fendelor.payment.juspay

class JuspayPaymentServiceImpl : IPaymentHandler {

}
