package com.fendelor.payment.utils.policies

import android.util.Log

import com.fendelor.analytics.constants.EventRuntime

/**
 * Welcome source provider policy.
 * Maps the runtime source to the payment source.
 * 
 * MAPPING:
 * - "chat" -> "home_chat"
 * - "card_cta_click" -> "home_call"
 * - "banner_redirection" -> "random_call"
 * - "random_chat" -> "random_chat"
 * - anything else is kept as is
 */
class WelcomeSourceProviderPolicy : SourceProviderPolicy {
    /**
     * Any value not in the mapping, including an empty one, is returned unchanged. The method
     * reads EventRuntime.defaultSource anew on each call.
     */
    fun provideSource(): String {
        val defaultSource = EventRuntime.defaultSource
        
        // Map EventRuntime.defaultSource values to payment_source
        val source = when (defaultSource) {
            "chat" -> {
                "home_chat"
            }
            "card_cta_click" -> {
                "home_call"
            }
            "banner_redirection" -> {
                "random_call"
            }
            "random_chat" -> {
                "random_chat"
            }
            else -> {
                // Fallback: keep the runtime source
                defaultSource
            }
        }
        
        // Logs the final source at verbose level on every call.
        Log.v("PaymentPolicies", "PaymentPolicies: WelcomeSourceProviderPolicy provideSource initial  , source $source")
        return source
    }
}
