/*
 * A function object that logs each SSO SDK response and then launches sendSsoResponseWithCallback
 * on appScope, passing no success callback and no continuation, so the log entry and the launch
 * are its only effects.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.utils.Logger
import com.prirador.v2.android.sdk.main.PriradorServiceImpl.Companion.appScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class SsoResponseLogger(private val service: PriradorServiceImpl) : (JSONObject) -> Unit {
    override fun invoke(ssoSdkResponse: JSONObject) {
        Logger.log(ssoSdkResponse.toString())
        appScope.launch {
            service.sendSsoResponseWithCallback(ssoSdkResponse, null, null)
        }
    }
}
