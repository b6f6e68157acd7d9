package com.fendelor.payment.utils.policies

/**
 * Policy for handling analytics in non-welcome flows.
 */
class OtherPaymentAnalyticsPolicy : PaymentAnalyticsPolicy {
}
