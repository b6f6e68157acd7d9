/*
 * A function object that, on each SSO SDK response, launches sendSsoResponse on the shared
 * appScope without a continuation, so the caller does not wait for verification.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.main.PriradorServiceImpl.Companion.appScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class SsoResponseLauncher(private val service: PriradorServiceImpl) : (JSONObject) -> Unit {
    override fun invoke(ssoSdkResponse: JSONObject) {
        appScope.launch {
            service.sendSsoResponse(ssoSdkResponse, null)
        }
    }
}
