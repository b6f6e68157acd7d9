package com.fendelor.payment.utils.policies

/**
 * Strategy for payment amount selection per screen.
 */
interface PaymentAmountStrategy {
}
