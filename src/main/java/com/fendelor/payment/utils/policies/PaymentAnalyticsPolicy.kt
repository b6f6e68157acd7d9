package com.fendelor.payment.utils.policies

/**
 * Policy for payment analytics hooks.
 */
interface PaymentAnalyticsPolicy {
}
