/*
 * Records a merchant commit by sending the params, event and request id to the service as a commit
 * event.
 */
package com.prirador.v2.android.sdk.main

import org.json.JSONObject

private class CommitParamsCallback : Function3<JSONObject, String?, String?, Unit> {
    override fun invoke(params: JSONObject, event: String?, requestId: String?) {
        PriradorSDK.serviceImpl?.trackEventWithParams(
            eventName = "native_headless_merchant_commit",
            token = event,
            musid = requestId,
            sdkData = params,
        )
    }
}
