package com.prirador.v2.android.sdk.main

import org.json.JSONObject

/**
 * Reports params under the fixed event name native_headless_merchant_commit.
 */
private class CommitParamsCallback : Function3<JSONObject, String?, String?, Unit> {
    override fun invoke(params: JSONObject, event: String?, requestId: String?) {
        PriradorSDK.serviceImpl?.trackEventWithParams(
            event = "native_headless_merchant_commit",
            requestId = event,
            windowId = requestId,
            jsonData = params,
        )
    }
}
