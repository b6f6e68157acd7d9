/*
 * Bridges the Juspay hyper SDK to Kotlin coroutines. Callers set up the SDK holder through init or
 * ensureInitializedAndSetCallback, send requests with processJuspaySDKPayload, and watch
 * paymentGatewayEvents for the results. Each SDK reply reaches the adapter's onEvent and is routed
 * by its "event" field; process results are routed further by the payload's "action". The reply is
 * then turned into an ExpressCheckoutCallbacks value and put on an unbounded channel. One
 * coroutine on the IO dispatcher drains that channel into a shared flow, so events keep their
 * order. The holder is fetched from the manager on every access, and init must run before process
 * so that a callback adapter is registered.
 */
package com.galdafen.handler

import com.galdafen.callbacks.ExpressCheckoutCallbacks
import com.galdafen.callbacks.PaymentData
import com.galdafen.juspay.HyperServiceHolderManagerImpl
import com.galdafen.model.TransactionResponse
import com.galdafen.utils.ExpressCheckoutResponseParser
import com.galdafen.utils.JsonProvider
import `in`.juspay.hyperinteg.HyperServiceHolder
import `in`.juspay.hypersdk.data.JuspayResponseHandler
import `in`.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.json.JSONObject

internal class ExpressCheckout(private val hyperServiceManager: HyperServiceHolderManagerImpl) {
    /**
     * A SupervisorJob means a failing child coroutine does not cancel the scope, so the
     * channel-draining loop survives failures in other launched coroutines.
     */
    private val eventJob: CompletableJob by lazy { SupervisorJob() }
    private val eventScope by lazy { CoroutineScope(Dispatchers.IO + eventJob) }

    /**
     * With no replay and no extra buffer, emit suspends until every current subscriber has taken
     * the value. If nobody is collecting, the value is dropped, so collectors must subscribe
     * before the events they need arrive.
     */
    private val _paymentGatewayEvents = MutableSharedFlow<ExpressCheckoutCallbacks>(
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    val paymentGatewayEvents: SharedFlow<ExpressCheckoutCallbacks> = _paymentGatewayEvents

    // Queued events, emitted one at a time by a single coroutine in the order they were queued
    private val pendingEvents by lazy {
        // Unlimited capacity lets trySend queue without waiting, so the SDK callback thread is
        // never held up by a slow collector. The draining coroutine is started the first time an
        // event is queued.
        Channel<ExpressCheckoutCallbacks>(Channel.UNLIMITED).also { channel ->
            eventScope.launch { for (event in channel) _paymentGatewayEvents.emit(event) }
        }
    }

    /**
     * Asks the manager on every read, so each use may see a different or null holder. Callers use
     * safe calls and do nothing when the holder is null.
     */
    private val hyperServicesHolder: HyperServiceHolder?
        get() = hyperServiceManager.getOrCreate()

    val hyperServiceInstance: HyperServiceHolder?
        get() = hyperServicesHolder

    /**
     * A new adapter is built each time a callback is registered. It hands every SDK event to the
     * router and turns any exception into a single Failure event, so a parsing error never
     * propagates back into the SDK.
     */
    private fun createHyperPaymentsCallbackAdapter(): HyperPaymentsCallbackAdapter {
        return object : HyperPaymentsCallbackAdapter() {
            override fun onEvent(jsonObject: JSONObject, handler: JuspayResponseHandler?) {
                try {
                    handleECEventReceivedResponse(jsonObject)
                } catch (e: Exception) {
                    // Events are queued in the order they are raised and reach collectors in that
                    // order.
                    emitPaymentGatewayEvent(
                        ExpressCheckoutCallbacks.Failure(
                            "Error processing payment event"
                        )
                    )
                }
            }
        }
    }

    /**
     * Non-suspending, so it can be called from the SDK's callback thread. The event waits in the
     * channel until the draining coroutine emits it.
     */
    private fun emitPaymentGatewayEvent(event: ExpressCheckoutCallbacks) {
        pendingEvents.trySend(event)
    }

    private fun handleECEventReceivedResponse(json: JSONObject) =
        with(json) {
            // A missing "event" field reads as "", which matches no branch, so unknown or absent
            // event names queue nothing.
            val event = json.optString("event", "")
            when (event) {
                "hide_loader" -> {
                    emitPaymentGatewayEvent(ExpressCheckoutCallbacks.HideLoader)
                }

                "process_result" -> {
                    handleProcessResult(json)
                }

                "txn_response" -> {
                    eventScope.launch {
                    }

                }

                "initiate_result" -> {
                    handleInitSdkResult(json = json)
                }

            }
            json.optString("event", "")
        }


    /**
     * Success requires "error" to be false and either payload.status or the top-level status to be
     * "success". For example, {"error":false,"payload":{"status":"success"}} gives
     * EcInitSuccess(true), while {"error":true,"status":"success"} gives EcInitSuccess(false).
     * Exactly one EcInitSuccess is queued for each initiate_result.
     */
    private fun handleInitSdkResult(json: JSONObject) {
        val isError = json.optBoolean("error", false)
        val payload = json.optJSONObject("payload")
        val payloadStatus = payload?.optString("status", "")
        val status = json.optString("status", "")
        val isSdkInitializationSuccess = if (!isError &&
            (payloadStatus == "success" || status == "success")
        ) true else false

        emitPaymentGatewayEvent(
            ExpressCheckoutCallbacks.EcInitSuccess(
                isSdkInitializationSuccess
            )
        )
    }

    private fun handleProcessResult(json: JSONObject) {
        json.toString()
        // Only the nested payload object is interpreted. If it is missing or is not a JSON object,
        // the result is Failure("Invalid process result").
        val payload = json.optJSONObject("payload")
        if (payload == null) {
            emitPaymentGatewayEvent(
                ExpressCheckoutCallbacks.Failure("Invalid process result")
            )
            return
        }
        // For transaction actions, handleTransactionResult has already queued the analytics
        // payload, so this result follows it.
        val result = handleProcessResultAndEmit(payload)
        emitPaymentGatewayEvent(result)
    }

    /**
     * Maps the payload's "action" to exactly one callback. Each parser call is wrapped so that
     * malformed data yields an action-specific Failure instead of onEvent's generic one. A missing
     * action reads as "" and falls through to handleDefaultCase.
     */
    private fun handleProcessResultAndEmit(json: JSONObject): ExpressCheckoutCallbacks {
        return with(json) {
            when (optString("action")) {
                "upiTxn" -> {
                    when {
                        // "availableApps" is checked before "status", so a payload carrying both
                        // is treated as an app list, not as a transaction.
                        has("availableApps") -> {
                            try {
                                ExpressCheckoutCallbacks.PaymentDataReceived(
                                    PaymentData.UpiApps(
                                        ExpressCheckoutResponseParser.handleUpiAppsResponse(this@with)
                                    )
                                )
                            } catch (e: Exception) {
                                ExpressCheckoutCallbacks.Failure("Error processing UPI apps")
                            }
                        }

                        has("status") -> handleTransactionResult(this@with)
                        else -> ExpressCheckoutCallbacks.Failure("Error in UPI transaction")
                    }
                }

                "getPaymentMethods" -> {
                    try {
                        val paymentMethodsPair =
                            ExpressCheckoutResponseParser.processPaymentMethodsResponse(this@with)
                        // The parser's pair is passed in order, first and then second, to
                        // PaymentData.PaymentMethods.
                        ExpressCheckoutCallbacks.PaymentDataReceived(
                            PaymentData.PaymentMethods(
                                paymentMethodsPair.first,
                                paymentMethodsPair.second
                            )
                        )
                    } catch (e: Exception) {
                        ExpressCheckoutCallbacks.Failure("Error processing payment methods")
                    }
                }

                "cardInfo" -> {
                    try {
                        ExpressCheckoutCallbacks.PaymentDataReceived(
                            PaymentData.CardInfoData(
                                ExpressCheckoutResponseParser.handleCardInfoResponse(this@with)
                            )
                        )
                    } catch (e: Exception) {
                        ExpressCheckoutCallbacks.Failure("Error processing card info")
                    }
                }

                "cardList" -> {
                    try {
                        ExpressCheckoutCallbacks.PaymentDataReceived(
                            PaymentData.SavedCards(
                                ExpressCheckoutResponseParser.handleSavedCardsResponse(this@with)
                            )
                        )
                    } catch (e: Exception) {
                        ExpressCheckoutCallbacks.Failure("Error processing saved cards")
                    }
                }

                "nbTxn" -> handleTransactionResult(this@with)
                "cardTxn" -> handleTransactionResult(this@with)

                "getOutageV2" -> {
                    try {
                        ExpressCheckoutCallbacks.PaymentDataReceived(
                            PaymentData.OutageApps(
                                ExpressCheckoutResponseParser.handleOutageResponse(this@with)
                            )
                        )
                    } catch (e: Exception) {
                        ExpressCheckoutCallbacks.Failure("Error processing outage data")
                    }
                }

                else -> {
                    handleDefaultCase(this@with)
                }
            }
        }
    }

    /**
     * Looks one level deeper, at payload.payload.action. Only "upiTxn" there produces a real
     * result. Anything else, including thrown exceptions, becomes ECEmptyEvent, which is still
     * queued to collectors.
     */
    private fun handleDefaultCase(json: JSONObject): ExpressCheckoutCallbacks {
        return with(json) {

            try {
                val payload = json.optJSONObject("payload")
                val action = payload?.optString("action", "") ?: ""
                when {
                    payload != null && action == "upiTxn" -> {
                        val result = handleUpiResponse(payload)
                        // handleUpiResponse returns Any. Callback values pass through as they are,
                        // and bare UpiApps data is wrapped in PaymentDataReceived.
                        when (result) {
                            is ExpressCheckoutCallbacks -> result
                            is PaymentData.UpiApps -> ExpressCheckoutCallbacks.PaymentDataReceived(result)

                            else -> {
                                ExpressCheckoutCallbacks.ECEmptyEvent
                            }
                        }
                    }

                    else -> {
                        ExpressCheckoutCallbacks.ECEmptyEvent
                    }
                }
            } catch (e: Exception) {
                ExpressCheckoutCallbacks.ECEmptyEvent
            }
        }
    }

    /**
     * Decodes the whole JSON into TransactionResponse. If decoding throws, no analytics event is
     * queued and the result is Failure("Error parsing transaction result").
     */
    private fun handleTransactionResult(json: JSONObject): ExpressCheckoutCallbacks {
        try {
            json.toString()
            val jsonString = json.toString()
            val response = JsonProvider.instance.decodeFromString(TransactionResponse.serializer(), jsonString)
            // The analytics copy is queued before the mapped result, so it reaches collectors
            // first.
            emitPaymentGatewayEvent(
                ExpressCheckoutCallbacks.ECAnalyticsPayload(
                    json.toString()
                )
            )
            // Matching is exact and case-sensitive. "CHARGED" gives Success("CHARGED"),
            // "AUTHORIZING" and "User_aborted" give Pending, and "charged" or any unlisted status
            // gives Failure carrying that status string.
            val result = when (response.status) {
                "AUTHENTICATION_FAILED" -> ExpressCheckoutCallbacks.Failure(response.status)
                "AUTHORIZING" -> ExpressCheckoutCallbacks.Pending(response.status)
                "PENDING_VBV" -> ExpressCheckoutCallbacks.Pending(response.status)
                "AUTHORIZATION_FAILED" -> ExpressCheckoutCallbacks.Failure((response.status))
                "hide_loader" -> ExpressCheckoutCallbacks.HideLoader
                "User_aborted" -> ExpressCheckoutCallbacks.Pending(response.status)
                "backpressed" -> ExpressCheckoutCallbacks.Failure(response.status)
                "CHARGED" -> ExpressCheckoutCallbacks.Success(response.status)
                else -> ExpressCheckoutCallbacks.Failure(response.status)
            }
            return result
        } catch (e: Exception) {
            return ExpressCheckoutCallbacks.Failure("Error parsing transaction result")
        }
    }

    /**
     * Uses the same precedence as the upiTxn branch: an app list wins over a transaction status.
     */
    private fun handleUpiResponse(json: JSONObject): Any {
        return with(json) {
            when {
                has("availableApps") -> try {
                    PaymentData.UpiApps(
                        ExpressCheckoutResponseParser.handleUpiAppsResponse(json)
                    )
                } catch (e: Exception) {
                    ExpressCheckoutCallbacks.Failure("Error processing UPI apps")
                }

                has("status") -> handleTransactionResult(json)
                else -> ExpressCheckoutCallbacks.Failure("Invalid UPI response")
            }
        }
    }

    private fun initJuspayHyperServiceHolder(
        shouldSetCallback: Boolean = false,
        withInputPayload: JSONObject
    ) {
        initiatePaymentsSDK(shouldSetCallback, withInputPayload)
    }

    private fun initiatePaymentsSDK(
        shouldSetCallback: Boolean = false,
        withInputPayload: JSONObject,
    ) {
        // For a null holder, isInitialised() == false evaluates to false, so initiate runs only
        // for an explicit request or a holder that reports not initialised.
        if (shouldSetCallback || hyperServicesHolder?.isInitialised() == false) {
            hyperServicesHolder?.initiate(withInputPayload)
        }
        if (shouldSetCallback) {
            // The callback is set after initiate, and only when requested, so the later-call path
            // keeps whatever callback is already registered.
            this.hyperServicesHolder?.setCallback(createHyperPaymentsCallbackAdapter())
        }
    }

    fun clearResources() {
        hyperServiceManager.resetActivity()
    }


    fun ensureInitializedAndSetCallback(
        isEC: Boolean,
        initPayload: JSONObject,
    ) {
        // Only an explicit false from isInitialised() triggers initiate with the callback. If the
        // holder is already initialised, or is null, the activity is reset and a fresh adapter
        // replaces the callback without initiating again.
        if (hyperServicesHolder?.isInitialised() == false) {
            initJuspayHyperServiceHolder(true, initPayload)
        } else {
            hyperServiceManager.resetActivity()
            hyperServicesHolder?.setCallback(createHyperPaymentsCallbackAdapter())
        }
    }

    fun init(initPayload: JSONObject) {
        ensureInitializedAndSetCallback(false, initPayload)
    }

    /**
     * Results arrive asynchronously through the adapter's onEvent, so init must have registered
     * the callback first. With a null holder, the payload is not sent.
     */
    fun processJuspaySDKPayload(sdkPayload: JSONObject) {
        hyperServicesHolder?.process(sdkPayload)
    }

    fun terminateSession() {
        hyperServiceManager.terminate()
    }
}
