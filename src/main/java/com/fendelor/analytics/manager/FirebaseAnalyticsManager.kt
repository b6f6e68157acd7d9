/*
 * Sends one event to Firebase Analytics, turning every parameter into a string in a Bundle.
 */
package com.fendelor.analytics.manager

import android.content.Context
import android.os.Bundle
import com.fendelor.utilities.Log
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseAnalyticsManager @Inject constructor(
    @ApplicationContext val context: Context
) {
    fun trackEvent(eventName: String, params: LinkedHashMap<String, Any?>) {
        Log.d("FirebaseAnalyticsManage", "trackEvent: $eventName -> $params")
        FirebaseAnalytics.getInstance(context).logEvent(eventName, Bundle().apply {
            // toString on a null value yields the text null, so a null parameter arrives as the
            // string null rather than being left out.
            params.forEach { putString(it.key, it.value.toString()) }
        })
    }
}
