package com.fendelor.payment.utils.policies

/**
 * Welcome payment balance update policy.
 */
class WelcomeBalanceUpdatePolicy : BalanceUpdatePolicy {
}
