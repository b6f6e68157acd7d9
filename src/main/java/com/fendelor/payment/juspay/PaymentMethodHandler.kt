package com.fendelor.payment.juspay

import com.fendelor.data.data.payment.PaymentMethodType
import com.fendelor.data.data.payment.ProcessError
import com.fendelor.utilities.Log
import org.json.JSONObject

/**
 * Routes UPI payloads by which keys they carry: the app list goes to [listener], transaction
 * outcomes are logged.
 */
class PaymentMethodHandler(private val listener: JusPaySDkResponseListener? = null) {
    private val TAG = "PaymentMethodHandler"

    fun handleUpiResponse(payload: JSONObject, action: String?, error: ProcessError) {
        Log.info(tag = TAG, message = "handleUpiResponse: ")
        // "availableApps" wins when "status" is also present. A payload with neither key reaches
        // handleError with no message, so the payload's own errorMessage is logged.
        if (payload.has("availableApps")) {
            Log.info(tag = TAG, message = "handleUpiResponse: payload.has(\"availableApps\")")
            handleUpiAppsResponse(payload, action, error)
        } else if (payload.has("status")) {
            try {
                handleTransactionResult(payload)
            } catch (e: Exception) {
                handleError(e.message, payload)
            }
        } else {
            handleError(null, payload)
        }
    }

    private fun handleUpiAppsResponse(
        payload: JSONObject,
        action: String?,
        error: ProcessError
    ) {
        // Log the received payload and action for debugging purposes
        Log.info(tag = TAG, message = "handleUpiAppsResponse: payload $payload")
        Log.info(tag = TAG, message = "handleUpiAppsResponse: action $action")

        // Create a mutable list to hold available UPI apps
        val availableApps = mutableListOf<PaymentMethodType.UpiApp>()

        // Check if there was an error processing the UPI response
        if (!error.isError) {
            // Attempt to retrieve the "availableApps" array from the payload
            val appsArray = payload.optJSONArray("availableApps")

            // If the array is not null, process its contents
            if (appsArray != null) {
                // Iterate through each item in the array
                for (i in 0 until appsArray.length()) {
                    // Get the JSON object at the current index
                    val appObject = appsArray.getJSONObject(i)

                    // Extract the app details from the JSON object, providing default values if necessary
                    val name = appObject.optString("appName", "Unknown")
                    // Missing fields become "Unknown", and duplicate entries are kept as they are.
                    val packageName = appObject.optString("packageName", "Unknown")

                    // Create a UpiApp object with the extracted details and add it to the list
                    val paymentUpiApp = PaymentMethodType.UpiApp(
                        appName = name,
                        packageName = packageName
                    )
                    availableApps.add(paymentUpiApp)
                }
            } else {
                // Log a message if no UPI apps are available
                Log.info(tag = TAG, message = "No UPI apps available.")
            }
        } else {
            // Log the error from the payment request
            Log.info(tag = TAG, message = "error in $action: $error")
        }

        Log.info(tag = TAG, message = "handleUpiAppsResponse: notifying listeners")
        listener?.onUpiAppsReceived(ArrayList(availableApps))
    }

    private fun handleTransactionResult(payload: JSONObject) {
        // A missing status becomes "", which matches no case and is logged as a failure.
        val status = payload.optString("status", "")
        Log.info(tag = TAG, message = "transaction status: $status")

        // In-progress and abort statuses return without logging. Only "CHARGED" is logged as
        // success.
        when (status) {
            "CHARGED" -> Log.info(tag = TAG, message = "Transaction successful!")
            "hide_loader", "backpressed", "AUTHORIZING", "PENDING_VBV",
            "AUTHENTICATION_FAILED", "AUTHORIZATION_FAILED", "User_aborted", -> return

            else -> Log.info(tag = TAG, message = "transaction failed with status: $status")
        }
    }

    fun handleError(message: String?, payload: JSONObject) {
        // This defaults to true, so only an explicit "error": false suppresses the log.
        val isError = payload.optBoolean("error", true)
        val errorCode = payload.optString("errorCode", "Unknown Error Code")
        val errorMessage = message ?: payload.optString("errorMessage", "Unknown Error Message")

        if (isError) {
            Log.error(tag = TAG, message = "Error occurred: Code: $errorCode, Message: $errorMessage")
        }
    }
}
