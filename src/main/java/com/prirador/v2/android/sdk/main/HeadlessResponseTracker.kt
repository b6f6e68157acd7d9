/*
 * Adapts the service's event tracking to a three-argument function type, so each headless response
 * becomes one tracked event.
 */
package com.prirador.v2.android.sdk.main

import org.json.JSONObject

internal class HeadlessResponseTracker(private val service: PriradorServiceImpl):(JSONObject,String?,String?)->Unit {
    override fun invoke(params: JSONObject, responseType: String?, transactionId: String?) {
        service.trackEventWithParams("native_response_headless_sdk", responseType, transactionId, params)
    }

}
