package com.fendelor.payment.utils

import com.fendelor.payment.utils.policies.PaymentAmountStrategy

/**
 * Empty body compiles only if every PaymentAmountStrategy member has a default.
 */
class StandardAmountStrategy : PaymentAmountStrategy {
}
