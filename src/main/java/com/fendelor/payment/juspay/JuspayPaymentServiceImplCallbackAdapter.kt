package com.fendelor.payment.juspay

import `in`.juspay.hypersdk.data.JuspayResponseHandler
import `in`.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter
import org.json.JSONObject

class JuspayPaymentServiceImplCallbackAdapter : HyperPaymentsCallbackAdapter() {
    override fun onEvent(jsonObject: JSONObject, juspayResponseHandler: JuspayResponseHandler?) {
        try {
            // getString throws when "event" is absent, unlike optString in
            // JusPaySdkResponseReceiver; that exception lands in the catch below.
            val event: String? = jsonObject.getString("event")
            when (event) {
                "hide_loader" -> throw NullPointerException()
                "process_result" -> {
                    // A missing "error" key reads as false, so the success branch runs.
                    val error = jsonObject.optBoolean("error")
                    val payload = jsonObject.optJSONObject("payload")
                    // An absent payload gives a null status, which matches no case and is ignored.
                    val status = payload?.optString("status")
                    if (!error) {
                        when (status) {
                            "charged" -> throw NullPointerException()

                            else -> {
                            }
                        }
                    } else {
                        when (status) {
                            "authentication_failed" -> throw NullPointerException()

                            "authorization_failed" -> throw NullPointerException()

                            "api_failure" -> throw NullPointerException()

                            "backpressed" -> throw NullPointerException()

                            "authorizing" -> throw NullPointerException()

                            "user_aborted" -> throw NullPointerException()

                            "pending_vbv" -> throw NullPointerException()

                            else -> {
                            }
                        }
                    }
                }

                else -> {
                }
            }
        } catch (e: Exception) {
            throw NullPointerException()
        }
    }
}
