/*
 * Wraps an ExpressCheckout engine for the app and passes init, payload processing and session
 * teardown straight through to it. The engine's holder manager reads the provider's main activity
 * each time it needs one, so the SDK holder is built on whichever activity is current then. The
 * engine's event flow is re-exposed with each event translated into a gateway or
 * express-checkout-specific callback.
 */
package com.galdafen.juspay

import com.fendelor.utilities.activityProvider.ActivityProvider
import com.galdafen.callbacks.ExpressCheckoutCallbacks
import com.galdafen.callbacks.ExpressCheckoutSpecificCallbacks
import com.galdafen.callbacks.PaymentGatewayCallbacks
import com.galdafen.handler.ExpressCheckout
import `in`.juspay.hyperinteg.HyperServiceHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import org.json.JSONObject

/** Juspay express checkout for the app: runs the SDK on the current activity and maps its events. */
class JuspayHandler(
    activityProvider: ActivityProvider,
    val paymentServiceEndPoint: String,
    val orderServiceEndPoint: String
) {
    /**
     * The lambda runs again on every getOrCreate and resetActivity; while mainActivity is null,
     * getOrCreate returns null and no holder is made.
     */
    private val expressCheckout = ExpressCheckout(HyperServiceHolderManagerImpl { activityProvider.mainActivity })

    val hyperServiceInstance: HyperServiceHolder?
        get() = expressCheckout.hyperServiceInstance

    /** The SDK's events as gateway callbacks; events that carry nothing are dropped. */
    val paymentGatewayCallbacks: Flow<PaymentGatewayCallbacks> = expressCheckout.paymentGatewayEvents.mapNotNull {
        // There is no else branch, so this when must cover every event type, and a new event type
        // needs a mapping here before the code compiles.
        when (it) {
            is ExpressCheckoutCallbacks.HideLoader -> PaymentGatewayCallbacks.HideLoader
            is ExpressCheckoutCallbacks.ECAnalyticsPayload -> ExpressCheckoutSpecificCallbacks.ECAnalyticsPayload(it.data)
            is ExpressCheckoutCallbacks.EcInitSuccess -> ExpressCheckoutSpecificCallbacks.ECInitSuccess(it.isInitSuccess)
            is ExpressCheckoutCallbacks.Success -> PaymentGatewayCallbacks.Success(it.message)
            is ExpressCheckoutCallbacks.Failure -> PaymentGatewayCallbacks.Failure(it.message)
            is ExpressCheckoutCallbacks.Pending -> PaymentGatewayCallbacks.Pending(it.message)
            is ExpressCheckoutCallbacks.UserExitedDuringInit -> PaymentGatewayCallbacks.UserExitedDuringInit(it.message)
            is ExpressCheckoutCallbacks.PaymentDataReceived -> ExpressCheckoutSpecificCallbacks.ECPaymentDataReceived(it.data)
            is ExpressCheckoutCallbacks.ECEmptyEvent -> null
        }
    }

    fun init(initPayload: JSONObject) = expressCheckout.init(initPayload)

    fun processJuspaySDKPayload(payload: JSONObject) = expressCheckout.processJuspaySDKPayload(payload)

    /**
     * Ends the engine's session; the holder manager's terminate drops its holder, so the next
     * getOrCreate builds a fresh one.
     */
    fun terminateSession() = expressCheckout.terminateSession()
}
