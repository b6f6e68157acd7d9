// Stand-in for the Juspay HyperSDK (a billing SDK served only from the vendor's own repository): the callback
// through which the SDK hands its events (initiate_result, process_result, hide_loader) to the app.
package `in`.juspay.hypersdk.ui

import `in`.juspay.hypersdk.data.JuspayResponseHandler
import org.json.JSONObject

abstract class HyperPaymentsCallbackAdapter {
    abstract fun onEvent(jsonObject: JSONObject, handler: JuspayResponseHandler?)
}
