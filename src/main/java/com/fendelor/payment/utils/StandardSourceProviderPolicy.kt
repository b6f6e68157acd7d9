package com.fendelor.payment.utils

import com.fendelor.payment.utils.policies.SourceProviderPolicy

/**
 * Empty body compiles only if every SourceProviderPolicy member has a default.
 */
class StandardSourceProviderPolicy : SourceProviderPolicy {
}
