package com.fendelor.payment.utils.policies

/**
 * Welcome analytics policy implementing [PaymentAnalyticsPolicy].
 */
class WelcomePaymentAnalyticsPolicy : PaymentAnalyticsPolicy {
}
