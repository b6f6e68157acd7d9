/*
 * Logs the result of sending one AppsFlyer event. The event name and parameters are kept only so
 * the success log can show them.
 */
package com.fendelor.analytics.sdk

import com.appsflyer.attribution.AppsFlyerRequestListener
import com.fendelor.utilities.Log

class TrackEventListener(
    private val eventName: String,
    private val params: LinkedHashMap<String, Any?>
) : AppsFlyerRequestListener {

    override fun onSuccess() {
        Log.d("ConnectoAppsFlyer", "eventName: $eventName params: $params")
    }

    override fun onError(code: Int, message: String) {
        Log.d("ConnectoAppsFlyer", "p0: $code p1: $message ")
    }
}
