/*
 * Turns Juspay SDK events into calls on a PaymentsTransactionStatusCallback. hide_loader maps to
 * onHideLoader. process_result is sorted by its error flag and payload status into success,
 * failure or pending. Events and statuses not listed are ignored, and any exception during
 * handling is logged and swallowed.
 */
package com.fendelor.payment.juspay

import `in`.juspay.hypersdk.data.JuspayResponseHandler
import `in`.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter
import com.fendelor.utilities.Log
import org.json.JSONObject

/** Reports the SDK's loader and transaction outcomes to [callback]. */
class JuspayPaymentServiceImplCallbackAdapter(
    private val callback: PaymentsTransactionStatusCallback
) : HyperPaymentsCallbackAdapter() {
    override fun onEvent(jsonObject: JSONObject, juspayResponseHandler: JuspayResponseHandler?) {
        try {
            // getString throws when event is absent, which lands in the catch and only logs.
            val event: String? = jsonObject.getString("event")
            when (event) {
                "hide_loader" -> callback.onHideLoader()
                "process_result" -> {
                    // A missing error flag counts as false, and a missing payload leaves status
                    // null, so neither branch calls back. Example: error true with status
                    // authorizing calls onTransactionPending("authorizing").
                    val error = jsonObject.optBoolean("error")
                    val payload = jsonObject.optJSONObject("payload")
                    val status = payload?.optString("status")
                    if (!error) {
                        // Without an error, only charged is reported; any other status produces no
                        // callback.
                        when (status) {
                            "charged" -> callback.onTransactionSuccess(status.orEmpty())

                            else -> {
                            }
                        }
                    } else {
                        // user_aborted is reported as pending, while backpressed is reported as
                        // failed.
                        when (status) {
                            "authentication_failed" -> callback.onTransactionFailed(status.orEmpty())

                            "authorization_failed" -> callback.onTransactionFailed(status.orEmpty())

                            "api_failure" -> callback.onTransactionFailed(status.orEmpty())

                            "backpressed" -> callback.onTransactionFailed(status.orEmpty())

                            "authorizing" -> callback.onTransactionPending(status.orEmpty())

                            "user_aborted" -> callback.onTransactionPending(status.orEmpty())

                            "pending_vbv" -> callback.onTransactionPending(status.orEmpty())

                            else -> {
                            }
                        }
                    }
                }

                else -> {
                }
            }
        } catch (e: Exception) {
            Log.e("JuspayPaymentServiceImpl", "Error handling event from JusPay: " + e.message)
        }
    }
}
