package com.fendelor.payment.utils.policies

/**
 * Decides source attribution for payments.
 */
interface SourceProviderPolicy {
}
