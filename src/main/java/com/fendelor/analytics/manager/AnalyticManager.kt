/*
 * Defines the analytics manager contract: user identity, flushing, attribution data and event
 * tracking.
 */
package com.fendelor.analytics.manager

import com.fendelor.utilities.helper.AfDataForDataStore

interface AnalyticManager {

    fun setUserId(userUniqueId: String)
    fun flush()
    fun setAfData( data : AfDataForDataStore?)
    /**
     * eventType defaults to 2 and properties defaults to an empty map, so a call can pass only
     * eventName.
     */
    fun trackEvent(
         eventType: Int = 2,
        eventName: String,
        properties: Map<String, Any?> = hashMapOf()
    )

    /**
     * The same as trackEvent(eventType, eventName, properties).
     */
    fun logEvent(
        eventType: Int = 2,
        eventName: String,
        properties: Map<String, Any?> = hashMapOf()
    )
}
