/*
 * Declares a generic interface over T with no members.
 */
package com.fendelor.payment.juspay

interface PaymentMethodCloneable<T>
