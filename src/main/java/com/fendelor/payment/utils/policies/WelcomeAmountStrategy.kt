package com.fendelor.payment.utils.policies

/**
 * Welcome-specific implementation of [PaymentAmountStrategy].
 */
class WelcomeAmountStrategy : PaymentAmountStrategy {
}
