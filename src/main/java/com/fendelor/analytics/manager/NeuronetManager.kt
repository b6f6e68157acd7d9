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
    val linkProvider: CFileLinkProvider,
) {

    /**
     * Sends directly when NeuronetSdk.neuronet is set. Otherwise the same call is passed to
     * NeuronetSdk.queueOperation as a lambda labelled with the event name.
     */
    fun trackEvent(eventName: String, params: LinkedHashMap<String, Any?>) {
        Log.d("NeuronetManager", "trackEvent: $eventName $params")
        if (NeuronetSdk.neuronet != null) {
            NeuronetSdk.requireNeuronet().trackEvent(eventName, params)
            return
        }
        NeuronetSdk.queueOperation("trackEvent($eventName)") { NeuronetSdk.requireNeuronet().trackEvent(eventName, params) }
    }

}
