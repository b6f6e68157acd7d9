package com.fendelor.payment.juspay

import androidx.media3.common.util.b
import `in`.juspay.hypersdk.data.JuspayResponseHandler
import `in`.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter
import org.json.JSONObject

class JusPaySdkResponseReceiverCallbackAdapter : HyperPaymentsCallbackAdapter() {

    /**
     * Exceptions from handling are logged through b.v and not rethrown to the SDK; Errors are not
     * caught.
     */
    override fun onEvent(jsonObject: JSONObject, response: JuspayResponseHandler?) {
        try {
            JusPaySdkResponseReceiver.handleEventReceived(
                null,
                jsonObject
            )
        } catch (e: Exception) {
            b.v(
                "Error handling event response from JusPay: ",
                e.message,
                "JusPaySdkResponseReceiver"
            )

        }
    }
}
