/*
 * Logs Juspay SDK events by their event name and takes no action on any of them beyond writing log
 * lines.
 */
package com.fendelor.payment.juspay

import com.fendelor.utilities.Log
import org.json.JSONObject

class JusPaySdkResponseReceiver {
    companion object {
        /**
         * Logs a received SDK event according to its type
         */
        @JvmStatic
        fun handleEventReceived(
            jusPaySdkResponseReceiver: JusPaySdkResponseReceiver?,
            jsonObject: JSONObject
        ) {
            Log.d(
                "JusPaySdkResponseReceiver",
                "Received SDK event: $jsonObject"
            )
            // A missing event key yields an empty string, which falls to the else branch and logs
            // Unknown event with an empty name.
            val event: String = jsonObject.optString("event", "")
            Log.v("JusPaySdkResponseReceiver", "handleEventReceivedResponse: event is $event")
            // initiate_result is matched but logs nothing further, and txn_response logs the full
            // JSON a second time.
            when (event) {
                "initiate_result" -> {}
                "hide_loader" -> {
                    Log.d("JusPaySdkResponseReceiver", "hideLoader!")
                }

                "process_result" -> {
                    Log.d("JusPaySdkResponseReceiver", "handleProcessResult: ")
                    Log.d(
                        "JusPaySdkResponseReceiver",
                        "handleProcessResult: paymentMethodHandler is null "
                    )
                }

                "txn_response" -> {
                    Log.d("JusPaySdkResponseReceiver", jsonObject.toString())
                }

                else -> {
                    Log.v("JusPaySdkResponseReceiver", "Unknown event: $event")
                }
            }
        }
    }
}
