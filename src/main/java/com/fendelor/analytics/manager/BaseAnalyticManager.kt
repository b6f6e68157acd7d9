/*
 * Shorthand for callers: each method forwards to AnalyticManager.trackEvent with type 2 (the
 * Mixpanel route) or type 1 (the AppsFlyer route), using an empty map when no params are given.
 */
package com.fendelor.analytics.manager

import javax.inject.Inject

open class BaseAnalyticManager @Inject constructor(
    private val analyticManager: AnalyticManager
) {
    fun trackMixpanelEvent(eventName: String, params: Map<String, Any?> = hashMapOf()) {
        analyticManager.trackEvent(2, eventName, params)
    }

    fun trackAppsFlyerEvent(eventName: String, params: Map<String, Any?> = hashMapOf()) {
        analyticManager.trackEvent(1, eventName, params)
    }
}
