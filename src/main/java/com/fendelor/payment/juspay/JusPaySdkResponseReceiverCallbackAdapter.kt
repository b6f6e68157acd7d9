/*
 * Forwards every SDK event JSON to JusPaySdkResponseReceiver.handleEventReceived with a null
 * receiver, so the adapter's only effect is log output.
 */
package com.fendelor.payment.juspay

import com.fendelor.utilities.Log
import `in`.juspay.hypersdk.data.JuspayResponseHandler
import `in`.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter
import org.json.JSONObject

class JusPaySdkResponseReceiverCallbackAdapter : HyperPaymentsCallbackAdapter() {

    /**
     * Exceptions from handling are logged and not rethrown to the SDK; Errors are not
     * caught.
     */
    override fun onEvent(jsonObject: JSONObject, response: JuspayResponseHandler?) {
        try {
            JusPaySdkResponseReceiver.handleEventReceived(
                null,
                jsonObject
            )
        } catch (e: Exception) {
            Log.e(
                "JusPaySdkResponseReceiver",
                "Error handling event response from JusPay: " + e.message
            )

        }
    }
}
