package com.fendelor.payment.utils

import com.fendelor.payment.utils.policies.PaymentEventHooksPolicy

/**
 * Empty body compiles only if every PaymentEventHooksPolicy member has a default.
 */
class StandardEventHooksPolicy : PaymentEventHooksPolicy {
}
