package com.fendelor.payment.utils.policies

/**
 * Policy for handling welcome-specific event hooks.
 */
class WelcomeEventHooksPolicy : PaymentEventHooksPolicy {
}
