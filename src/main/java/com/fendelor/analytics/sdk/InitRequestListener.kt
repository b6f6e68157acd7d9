/*
 * Logs the result of starting the AppsFlyer SDK. On failure it logs the error code and message. On
 * success it reads the AppsFlyer ID using the ConnectoAppsFlyer's context.
 */
package com.fendelor.analytics.sdk

import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.fendelor.utilities.Log

class InitRequestListener(
    private val appsFlyerLib: AppsFlyerLib,
    private val flyer: ConnectoAppsFlyer
) : AppsFlyerRequestListener {

    override fun onError(code: Int, message: String) {
        Log.d("ConnectoAppsFlyer", "onError: AppsFlyer not initialized ${code} -> $message")
    }

    override fun onSuccess() {
        Log.d("ConnectoAppsFlyer", "onSuccess: AppsFlyer initialized")
        val appsFlyerId = appsFlyerLib.getAppsFlyerUID(flyer.context)
        // The ID can come back null, so the null case gets its own log line.
        if (appsFlyerId != null) {
            Log.d("ConnectoAppsFlyer", "appsFlyerId: $appsFlyerId")
        } else {
            Log.d("ConnectoAppsFlyer", "appsFlyerId: null")
        }
    }
}
