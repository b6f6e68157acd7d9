package com.fendelor.payment.utils.policies

/**
 * Policy for balance updates after payments.
 */
interface BalanceUpdatePolicy {
}
