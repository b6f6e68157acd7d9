/*
 * Wraps a lazily built JuspayHandler and turns its gateway callbacks into
 * NewPaymentDelegateCallBacks events on one SharedFlow. reset() starts one long-lived collector on
 * the handler's callback flow, maps each SDK callback to a delegate event, and then launches init
 * with a customer id read from DataStoreManager. Each payment method checks isSdkReady() and sends
 * a payload built by JusPayPayloadCreator to the SDK; if the SDK is not ready it reports
 * JusPayNotInitialized instead. Results come back later through the collector, not as return
 * values. Every event passes through one unbounded channel and one forwarding coroutine, so
 * subscribers see events in the order they were queued.
 */
package com.fendelor.payment.paymentdelegate

import com.fendelor.payment.juspay.JusPayPayloadCreator
import com.fendelor.payment.paymentdelegate.model.ErrorMessageType
import com.fendelor.utilities.Log
import com.fendelor.utilities.activityProvider.ActivityProvider
import com.fendelor.utilities.manager.DataStoreManager
import com.galdafen.callbacks.ExpressCheckoutSpecificCallbacks
import com.galdafen.callbacks.PaymentData
import com.galdafen.callbacks.PaymentGatewayCallbacks
import com.galdafen.juspay.JuspayHandler
import com.galdafen.model.PaymentMethodType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class NewJusPayEcManagerImply(
    private val activityProvider: ActivityProvider,
    private val dataStoreManager: DataStoreManager
) : INewJusPayEcManager {

    /**
     * Created with no replay and no extra buffer. An event emitted while nothing collects
     * getEvents() is lost, and emit suspends the forwarding coroutine until every current
     * subscriber has taken the value.
     */
    private val mutableCallbacks = MutableSharedFlow<NewPaymentDelegateCallBacks>()
    /**
     * Read-only view handed out by getEvents(), so only this class can emit into the flow.
     */
    private val callbacks = mutableCallbacks.asSharedFlow()

    /**
     * Built on first use, which may be the first isSdkReady() call, reset() or any payment call.
     * Every later call reuses the same handler and its SDK instance.
     */
    private val juspayHandler by lazy {
        JuspayHandler(
            activityProvider = activityProvider,
            paymentServiceEndPoint = "https://juspay.store.example",
            orderServiceEndPoint = "https://payments.store.example"
        )
    }

    /**
     * Parent of pendingScope. Because it is a SupervisorJob, a child that fails does not cancel
     * its siblings, such as the gateway collector and the channel forwarder.
     */
    private val supervisorJob = SupervisorJob()

    // A new scope whose lifecycle is tied to this job
    private val pendingScope by lazy { CoroutineScope(supervisorJob) }
    private var observing = false
    private var gatewayJob: Job? = null

    // Queued events, emitted one at a time by a single coroutine in the order they were queued
    private val pendingCallbacks by lazy {
        // The channel and its forwarding coroutine are created together on the first
        // triggerCallBack(). UNLIMITED capacity means sending never has to wait, while the single
        // for-loop emits queued events one by one, suspending on each emit until subscribers take
        // it.
        Channel<NewPaymentDelegateCallBacks>(Channel.UNLIMITED).also { channel ->
            pendingScope.launch { for (callBack in channel) mutableCallbacks.emit(callBack) }
        }
    }

    override fun getEvents(): SharedFlow<NewPaymentDelegateCallBacks> {
        return callbacks
    }

    /**
     * Returns false while the handler has no SDK instance, because the safe call gives null and
     * null == true is false. It also returns false while that instance reports it is not
     * initialised. Calling this builds juspayHandler if it does not exist yet.
     */
    override fun isSdkReady(): Boolean {
        return juspayHandler.hyperServiceInstance?.isInitialised == true
    }

    // Function to initialize Juspay SDK
    override fun reset() {
        // An SDK that is already initialised makes reset() a no-op: no collector is started and no
        // init is sent.
        if (isSdkReady()) {
            return
        }
        // The flag is set once and never cleared, so at most one coroutine per instance collects
        // the gateway flow, however often reset() runs before the SDK is ready. It subscribes before
        // init runs: the gateway's flow keeps no event for a late collector.
        if (!observing) {
            observing = true
            gatewayJob?.cancel()
            // UNDISPATCHED runs the launch body on the calling thread up to its first suspension
            // inside collect. The subscription therefore exists before reset() goes on to launch
            // the init coroutine below.
            gatewayJob = pendingScope.launch(start = CoroutineStart.UNDISPATCHED) {
                juspayHandler.paymentGatewayCallbacks.collect {
                    Log.log("NewJusPayEcManagerImply", "NewJusPayEcManagerImply - " + it::class.java.simpleName)
                    // The when is used as an expression, so every branch must yield one event.
                    // Each gateway callback becomes exactly one queued event, and callbacks with
                    // no mapping become UnKnown.
                    triggerCallBack(
                        when (it) {
                            is ExpressCheckoutSpecificCallbacks.ECInitSuccess -> {
                                NewPaymentDelegateCallBacks.InitSuccess(it.isInitSuccess)
                            }

                            is ExpressCheckoutSpecificCallbacks.ECPaymentDataReceived -> {
                                val data = it.data

                                // PaymentMethods, Wallets and OutageApps all map to UnKnown, so
                                // their data is not passed on. Only card info, saved cards and UPI
                                // apps carry data out.
                                when (data) {
                                    is PaymentData.CardInfoData -> {
                                        NewPaymentDelegateCallBacks.CardInfoData(data.cardInfo)
                                    }

                                    is PaymentData.PaymentMethods -> {
                                        NewPaymentDelegateCallBacks.UnKnown
                                    }

                                    is PaymentData.SavedCards -> {
                                        val cards = data.savedCards
                                        // Copies each SDK card field by field into
                                        // PaymentMethodType.SavedCard. The arguments are
                                        // positional, so their order must match that constructor's
                                        // parameters. An empty savedCards list gives a SavedCards
                                        // event with an empty list.
                                        val parsedCards = cards.map { card ->
                                            val expMonth = card.cardExpMonth
                                            val expYear = card.cardExpYear
                                            Log.log(
                                                "PaymentGateWayCallBackMapper",
                                                card.cardBrand + ", " + expMonth + ", " + expYear
                                            )
                                            PaymentMethodType.SavedCard(
                                                card.cardFingerprint,
                                                card.cardNumber,
                                                card.cardBrand,
                                                card.cardIssuer,
                                                card.cardToken,
                                                card.paymentCardType,
                                                card.cardSecurityCode,
                                                card.bankCode,
                                                card.cardExpMonth,
                                                card.cardExpYear,
                                                card.selected,
                                                card.lowSuccess
                                            )
                                        }
                                        NewPaymentDelegateCallBacks.SavedCards(ArrayList(parsedCards))
                                    }

                                    is PaymentData.UpiApps -> {
                                        val apps = data.apps
                                        val parsedApps = apps.map { app ->
                                            PaymentMethodType.UpiApp(
                                                app.appName,
                                                app.packageName,
                                                false,
                                                app.supportsPay,
                                                app.selected,
                                                app.lowSuccess
                                            )
                                        }
                                        NewPaymentDelegateCallBacks.UpiAppsReceived(ArrayList(parsedApps))
                                    }

                                    is PaymentData.Wallets -> {
                                        NewPaymentDelegateCallBacks.UnKnown
                                    }

                                    is PaymentData.OutageApps -> {
                                        NewPaymentDelegateCallBacks.UnKnown
                                    }
                                }
                            }

                            is ExpressCheckoutSpecificCallbacks.ECAnalyticsPayload -> {
                                NewPaymentDelegateCallBacks.AnalyticsPayload(it.data)
                            }

                            is PaymentGatewayCallbacks.Failure -> {
                                // Each of the gateway's terminal results (failure, pending,
                                // success, exit during init) becomes one event that carries the
                                // SDK message unchanged.
                                NewPaymentDelegateCallBacks.PaymentFailed(it.message)
                            }

                            is PaymentGatewayCallbacks.HideLoader -> {
                                NewPaymentDelegateCallBacks.HideLoader
                            }

                            is PaymentGatewayCallbacks.Pending -> {
                                NewPaymentDelegateCallBacks.PaymentPending(it.message)
                            }

                            is PaymentGatewayCallbacks.Success -> {
                                NewPaymentDelegateCallBacks.PaymentSuccess(it.message)
                            }

                            is PaymentGatewayCallbacks.UserExitedDuringInit -> {
                                NewPaymentDelegateCallBacks.UserCancelled(it.message)
                            }
                        }
                    )
                }
            }
        }
        // A new init coroutine is launched on every call that finds the SDK not ready, even when
        // the collector already exists. Each attempt reads the stored customer id again.
        pendingScope.launch {
            try {
                // The stored value is cast to Number. A null or non-numeric value throws, and the
                // catch below absorbs it. A stored 0 skips init, so isSdkReady() stays false and
                // later payment calls report JusPayNotInitialized.
                val customerId = (dataStoreManager.getData(0, 0) as Number).toInt()
                if (customerId != 0) {
                    juspayHandler.init(
                        JusPayPayloadCreator.createInitiatePayload(customerId.toString())
                    )
                }
            } catch (e: Exception) {
                // Init failures are only printed. No event is emitted, so subscribers are not told
                // that this attempt failed.
                e.printStackTrace()
            }

        }
    }

    /**
     * Sends a UPI intent payload for the given app package; the outcome arrives later as a gateway
     * callback through the collector. The methods below follow the same pattern: an SDK that is
     * not ready yields a JusPayNotInitialized event, and any exception while building or sending
     * the payload yields UnknownError, so callers never see a throw.
     */
    override fun processOrder(packageName: String, orderId: String, clientAuthToken: String) {
        try {
            if (isSdkReady()) {
                juspayHandler.processJuspaySDKPayload(
                    JusPayPayloadCreator.createUpiPayPayload(packageName, orderId, clientAuthToken)
                )
            } else {
                triggerCallBack(
                    NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.JusPayNotInitialized)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            triggerCallBack(
                NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.UnknownError)
            )
        }
    }

    /**
     * Same ready check and error events as processOrder, with a payload built from the custom UPI
     * id passed in by the caller.
     */
    override fun sendPaymentRequest(
        customUpiId: String,
        orderId: String,
        clientAuthToken: String
    ) {
        try {
            if (isSdkReady()) {
                juspayHandler.processJuspaySDKPayload(
                    JusPayPayloadCreator.createCustomUpiPaymentPayload(
                        customUpiId,
                        orderId,
                        clientAuthToken
                    )
                )

            } else {
                triggerCallBack(
                    NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.JusPayNotInitialized)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            triggerCallBack(
                NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.UnknownError)
            )
        }
    }

    /**
     * Sends a "cardList" payload with the given token. checkCvvLessSupport is sent as the string
     * "true", not as a boolean.
     */
    override fun initiatePayment(jusPayClientToken: String) {
        try {
            if (isSdkReady()) {
                juspayHandler.processJuspaySDKPayload(
                    JusPayPayloadCreator.buildPayload(
                        "cardList",
                        mapOf(
                            "clientAuthToken" to jusPayClientToken,
                            "checkCvvLessSupport" to true.toString()
                        )
                    )
                )
            } else {
                triggerCallBack(
                    NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.JusPayNotInitialized)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            triggerCallBack(
                NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.UnknownError)
            )
        }
    }

    /**
     * Builds a card-info payload from the card BIN and token, with the same ready check and error
     * events as the other payload senders.
     */
    override fun onPaymentResponse(
        cardBin: String,
        clientAuthToken: String
    ) {
        try {
            if (isSdkReady()) {
                juspayHandler.processJuspaySDKPayload(
                    JusPayPayloadCreator.createCardInfoPayload(
                        cardBin = cardBin,
                        clientAuthToken = clientAuthToken
                    )
                )
            } else {
                triggerCallBack(
                    NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.JusPayNotInitialized)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            triggerCallBack(
                NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.UnknownError)
            )
        }
    }

    /**
     * Sends an "upiTxn" payload that asks for the available apps with the loader hidden. Unlike
     * the payment methods, this has no try/catch, so an exception from building or sending the
     * payload reaches the caller.
     */
    override fun dismiss() {
        if (isSdkReady()) {
            juspayHandler.processJuspaySDKPayload(
                JusPayPayloadCreator.buildPayload(
                    "upiTxn",
                    mapOf("getAvailableApps" to true, "showLoader" to false)
                )
            )
        } else {
            triggerCallBack(
                NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.JusPayNotInitialized)
            )
        }
    }

    /**
     * Runs whatever the SDK state is; no readiness check is made before the session is ended.
     */
    override fun terminate() {
        juspayHandler.terminateSession()
    }

    /**
     * Does nothing when the handler has no SDK instance; otherwise it passes a back press to that
     * instance.
     */
    override fun disconnect() {
        juspayHandler.hyperServiceInstance?.onBackPressed()
    }

    /**
     * Passes saveCard as saveToLocker and cvvLess as tokenize, and always sends an empty card
     * nickname.
     */
    override fun startExpressCheckout(
        orderId: String,
        clientAuthToken: String,
        cardNumber: String,
        cardExpMonth: String,
        cardExpYear: String,
        cardSecurityCode: String,
        paymentMethod: String,
        saveCard: Boolean,
        cvvLess: Boolean
    ) {
        try {
            if (isSdkReady()) {
                juspayHandler.processJuspaySDKPayload(
                    JusPayPayloadCreator.createCardTxnPayload(
                        orderId = orderId,
                        clientAuthToken = clientAuthToken,
                        cardNumber = cardNumber,
                        cardExpMonth = cardExpMonth,
                        cardExpYear = cardExpYear,
                        cardSecurityCode = cardSecurityCode,
                        paymentMethod = paymentMethod,
                        saveToLocker = saveCard,
                        tokenize = cvvLess,
                        cardNickName = ""
                    )
                )

            } else {
                triggerCallBack(
                    NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.JusPayNotInitialized)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            triggerCallBack(
                NewPaymentDelegateCallBacks.PaymentError(
                    ErrorMessageType.UnknownError
                )
            )
        }
    }

    /**
     * Pays with a stored card token. tokenize is always true here, whatever the caller passes.
     */
    override fun startSdkPayment(
        orderId: String,
        clientAuthToken: String,
        token: String,
        cardSecurityCode: String,
        paymentMethod: String
    ) {
        try {
            if (isSdkReady()) {
                juspayHandler.processJuspaySDKPayload(
                    JusPayPayloadCreator.createSavedCardPayload(
                        orderId = orderId,
                        clientAuthToken = clientAuthToken,
                        token = token,
                        cardSecurityCode = cardSecurityCode,
                        paymentMethod = paymentMethod,
                        tokenize = true
                    )
                )
            } else {
                triggerCallBack(
                    NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.JusPayNotInitialized)
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
            triggerCallBack(
                NewPaymentDelegateCallBacks.PaymentError(
                    ErrorMessageType.UnknownError
                )
            )
        }
    }

    /**
     * Each event is queued and emitted by a single coroutine on the default dispatcher, so events
     * reach subscribers in the order they were triggered, and a slow subscriber never blocks the
     * caller.
     */
    private fun triggerCallBack(callBack: NewPaymentDelegateCallBacks) {
        // This call does not suspend, so it can be used from non-coroutine methods such as
        // processOrder. The UNLIMITED channel accepts every item while it is open, and the
        // returned result is not checked.
        pendingCallbacks.trySend(callBack)
    }
}
