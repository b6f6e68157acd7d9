package com.fendelor.payment.utils.policies

/**
 * Policy for event side effects around payment transitions.
 */
interface PaymentEventHooksPolicy {
}
