/*
 * Declares no members; all PaymentAnalyticsPolicy behaviour comes from the interface.
 */
package com.fendelor.payment.utils

import com.fendelor.payment.utils.policies.PaymentAnalyticsPolicy

class NoopAnalyticsPolicy : PaymentAnalyticsPolicy {
}
