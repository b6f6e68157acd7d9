/*
 * Declares a marker interface with no members, implemented by JuspayPaymentServiceImpl.
 */
package com.fendelor.payment.juspay

interface IPaymentHandler
