package com.fendelor.analytics.manager

import android.content.Context
import com.fendelor.utilities.Log
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.lorrilin.neuronet.NeuronetSdk
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NeuronetManager @Inject constructor(
    @ApplicationContext val context: Context,
    private val linkProvider: CFileLinkProvider,
) {

    /**
     * Sends directly when NeuronetSdk.b is set. Otherwise the same call is passed to NeuronetSdk.d
     * as a lambda labelled with the event name.
     */
    fun trackEvent(eventName: String, params: LinkedHashMap<String, Any?>) {
        Log.d("NeuronetManager", "trackEvent: $eventName $params")
        if (NeuronetSdk.b != null) {
            NeuronetSdk.a().f(eventName, params)
            return
        }
        NeuronetSdk.d("trackEvent($eventName)") { NeuronetSdk.a().f(eventName, params) }
    }

}
