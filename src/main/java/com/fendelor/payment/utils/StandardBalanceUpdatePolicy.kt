package com.fendelor.payment.utils

import com.fendelor.payment.utils.policies.BalanceUpdatePolicy

/**
 * Empty body compiles only if every BalanceUpdatePolicy member has a default.
 */
class StandardBalanceUpdatePolicy : BalanceUpdatePolicy {
}
