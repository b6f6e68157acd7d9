/*
 * Runs a payment from start to finish on an IO scope by combining PaymentRepository calls with an
 * INewJusPayEcManager, and republishes every event on one SharedFlow. initialisePayment must run
 * first: it starts forwarding the manager's events, asks for SDK init when needed, and stores the
 * SKU code and the JusPay client token returned by initPayment. selectMethod then checks out an
 * order, initiates a transaction, and either hands the order to the manager according to the
 * chosen PaymentMethod or, for QR payments, emits a QR bitmap. fetchPaymentStatus validates the
 * transaction using the order id and method type left by the last selectMethod that got that far.
 */
package com.fendelor.payment.paymentdelegate

import com.fendelor.data.data.payment.InitiateTransactionResponse
import com.fendelor.data.data.payment.ValidateTransactionResponse
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.payment.paymentdelegate.model.ErrorMessageType
import com.fendelor.payment.paymentdelegate.model.InitialisePayment
import com.fendelor.payment.paymentdelegate.model.PaymentMethod
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import com.fendelor.utilities.extension.parseBase64ToBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class NewPaymentDelegateImply(
    private val paymentRepository: PaymentRepository,
    private val jusPayManager: INewJusPayEcManager,
) : INewPaymentDelegate {

    /**
     * Has no replay and no buffer. Events emitted before getPaymentEvents() is collected are
     * dropped, and each emit waits for all current collectors.
     */
    private val callBackFlow = MutableSharedFlow<NewPaymentDelegateCallBacks>()
    /**
     * Uses the IO dispatcher for the repository calls. The SupervisorJob keeps one failed launch
     * from cancelling the forwarding collector or other payment attempts.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val callBacksFlow: SharedFlow<NewPaymentDelegateCallBacks> = callBackFlow.asSharedFlow()
    /**
     * Volatile because initialisePayment writes it on one IO coroutine and selectMethod reads it
     * on another.
     */
    @Volatile
    private var jusPayClientAuthToken: String = ""
    /**
     * Empty until initialisePayment's coroutine sets it, and selectMethod treats empty as not
     * initialised. It is set before initPayment runs, so a failed init leaves it filled while the
     * token keeps its earlier value.
     */
    private var skuCode: String = ""
    private var customerId : String? = null
    /**
     * Replaced by every selectMethod that gets an order id, with null when initiateTransaction
     * fails.
     */
    private var transactionResponse: InitiateTransactionResponse? = null
    private var paymentMethodType: String? = null
    private var orderId: String? = null
    private var callbackJob: Job? = null
    private var observing = false

    override fun initialisePayment(payment: InitialisePayment){
        // Forward the JusPay SDK events only once, however often the payment is initialised
        if(!observing){
            observing = true
            callbackJob?.cancel()
            // UNDISPATCHED makes the collector subscribe before initialisePayment continues, so
            // manager events caused by the retry() below reach it. The observing flag is never
            // cleared, which keeps this to one collector for the life of the object.
            callbackJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                jusPayManager.getEvents().collect {
                    Log.d("NewPaymentDelegateImply", "NewPaymentDelegateImply - $it")
                    // Each manager event is re-emitted here, so this collector waits until this
                    // class's own subscribers take the event. That wait also holds back the
                    // manager's forwarding coroutine.
                    callBackFlow.emit(it as NewPaymentDelegateCallBacks)
                }
            }
        }

        // Triggers reset() only when the SDK is not ready. The backend init below runs either way,
        // so Ready and the SDK's InitSuccess come from independent paths.
        if(!jusPayManager.isSdkReady()){
            retry()
        }
        scope.launch {
            // Initializing is emitted first, so subscribers see it before Ready or any error from
            // this call.
            triggerCallBack(NewPaymentDelegateCallBacks.Initializing)
            skuCode = payment.skuCode
            customerId = payment.couponId
            paymentRepository.initPayment(
                payment.skuCode,
                payment.callId,
                payment.saleEnabled,
                payment.couponId
            ).fold(
                onSuccess = { response ->
                    if(response != null){
                        // The token is stored before Ready is emitted. A missing token becomes an
                        // empty string, which selectMethod rejects.
                        jusPayClientAuthToken = response.juspayClientToken.orEmpty()
                        triggerCallBack(
                            NewPaymentDelegateCallBacks.Ready(response)
                        )
                    } else {
                        triggerCallBack(
                            NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.NoDataFound)
                        )
                    }
                },
                onFailure = { exception ->
                    if(exception is NoInternetException){
                        // A NoInternetException becomes InternetError and any other failure
                        // becomes ApiError. Neither clears a token kept from an earlier successful
                        // init.
                        triggerCallBack(
                            NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.InternetError)
                        )
                    }else{
                        triggerCallBack(
                            NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.ApiError)
                        )
                    }
                }
            )
        }
    }

    /**
     * Delegates to dismiss(), which asks the SDK for the available UPI apps.
     */
    override fun resetPayment(){
        jusPayManager.dismiss()
    }

    /**
     * Triggers another SDK init attempt; reset() does nothing when the SDK is already ready.
     */
    override fun retry() {
        jusPayManager.reset()
    }

    /**
     * Passes a back press to the SDK instance, if there is one.
     */
    override fun cancel() {
        jusPayManager.disconnect()
    }

    override fun selectMethod(paymentMethod: PaymentMethod) {
        // The checks run in order, and the first failure emits one PaymentError and stops. For
        // example, an empty skuCode gives SkuCodeIsNull even when the token is empty too.
        scope.launch {
            try {
                if (skuCode.isEmpty()) {
                    triggerCallBack(NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.SkuCodeIsNull))
                    return@launch
                }
                if (jusPayClientAuthToken.isEmpty()) {
                    triggerCallBack(
                        NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.JusPayClientAuthTokenIsEmpty)
                    )
                    return@launch
                }

                // Written to the field rather than a local, so fetchPaymentStatus can read it
                // later.
                orderId = checkoutPayment(skuCode, customerId = customerId)

                // A null here covers failures that checkoutPayment has already reported with
                // its own error event.
                if (orderId.isNullOrEmpty()) {
                    // An empty string reaches here only from a successful checkout with an empty
                    // orderUid, so it gets InvalidOrderId here.
                    if (orderId != null) {
                        triggerCallBack(NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.InvalidOrderId))
                    }
                    return@launch
                }

                // This local has the same name as a field, which is why the field is assigned
                // through this@NewPaymentDelegateImply below.
                val paymentMethodType = paymentMethod.type
                transactionResponse = initiateTransaction(orderId!!, paymentMethodType)
                // initiateTransaction has already emitted an error event whenever it returns
                // null.
                if (transactionResponse == null) {
                    return@launch
                }

                // A transaction response without an orderUid is rejected, although the SDK calls
                // below use the order id from checkout.
                if (transactionResponse!!.orderUid.isNullOrEmpty()) {
                    triggerCallBack(NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.InvalidOrderId))
                    return@launch
                }

                // The missing-QR error is reported and stops here only for a QR payment; the
                // other methods go on to the SDK.
                if (paymentMethod is PaymentMethod.QRCode && transactionResponse?.base64QrString.isNullOrEmpty()) {
                    triggerCallBack(NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.InvalidQrCode))
                    return@launch
                }

                // The var field is read once into a val, so the branches below use a single
                // non-null value.
                val currentOrderId = orderId ?: return@launch
                // Stored only after the order and transaction checks pass, so
                // fetchPaymentStatus fails until a payment has reached this point.
                this@NewPaymentDelegateImply.paymentMethodType = paymentMethodType

                when (paymentMethod) {
                    is PaymentMethod.UpiIntent -> {
                        // An empty package name sends nothing and emits no event, so subscribers
                        // get no result for this attempt.
                        if (paymentMethod.packageName.isNotEmpty()) {
                            jusPayManager.processOrder(
                                paymentMethod.packageName, currentOrderId, jusPayClientAuthToken
                            )
                        }
                    }

                    is PaymentMethod.SavedCard -> {
                        jusPayManager.startSdkPayment(
                            currentOrderId, jusPayClientAuthToken,
                            paymentMethod.token,
                            paymentMethod.cardSecurityCode,
                            paymentMethod.paymentMethod
                        )
                    }

                    is PaymentMethod.NewCard -> {
                        // saveToLocker and isTokenize become the manager's saveCard and cvvLess
                        // flags.
                        jusPayManager.startExpressCheckout(
                            currentOrderId, jusPayClientAuthToken,
                            paymentMethod.cardNumber,
                            paymentMethod.cardExpMonth,
                            paymentMethod.cardExpYear,
                            paymentMethod.cardSecurityCode,
                            paymentMethod.paymentMethod,
                            paymentMethod.saveToLocker,
                            paymentMethod.isTokenize
                        )
                    }

                    is PaymentMethod.UpiCollect -> {
                        jusPayManager.sendPaymentRequest(
                            paymentMethod.customUpiId, currentOrderId, jusPayClientAuthToken
                        )
                    }

                    is PaymentMethod.QRCode -> {
                        if (transactionResponse?.base64QrString.isNullOrEmpty()) return@launch
                        // The bitmap is decoded from the base64 string returned by
                        // initiateTransaction and sent as the only result; QR payments make no SDK
                        // call.
                        val qrCodeBitmap =
                            transactionResponse?.base64QrString.orEmpty().parseBase64ToBitmap()
                        triggerCallBack(NewPaymentDelegateCallBacks.QRCodeInfoData(qrBitmap = qrCodeBitmap))
                    }
                }
            } catch (e: Exception) {
                // Any exception in the chain, including one from a repository call or the manager,
                // becomes UnknownError. Events already emitted stay emitted.
                e.printStackTrace()
                triggerCallBack(
                    NewPaymentDelegateCallBacks.PaymentError(
                        ErrorMessageType.UnknownError
                    )
                )
            }
        }
    }

    override fun getPaymentEvents(): SharedFlow<NewPaymentDelegateCallBacks> {
        return callBacksFlow
    }

    override suspend fun fetchPaymentStatus(): Result<ValidateTransactionResponse> {
        // Both values come from a prior selectMethod; orderId alone can be set even when that
        // attempt failed later.
        if (orderId.isNullOrEmpty() || paymentMethodType.isNullOrEmpty()) {
            return Result.failure(Exception("OrderId or PaymentMethodType is missing"))
        }
        // Both values are known to be non-null from the check above, and the repository's Result
        // is returned unchanged.
        return paymentRepository.validateTransaction(orderId!!, paymentMethodType!!)
    }

    /**
     * Asks the manager for the card list with the given token.
     */
    override fun startOrder(jusPayClientToken: String) {
        jusPayManager.initiatePayment(jusPayClientToken)
    }

    /**
     * Ends the SDK session. The fields set by initialisePayment and selectMethod keep their
     * values.
     */
    override fun clearState(){
        jusPayManager.terminate()
    }

    override fun updateStatus(cardBin: String, clientAuthToken: String) {
        // Delegates to onPaymentResponse, which sends a card-info payload built from the BIN and
        // token.
        jusPayManager.onPaymentResponse(cardBin,clientAuthToken)
    }

    private suspend fun triggerCallBack(backs: NewPaymentDelegateCallBacks) {
        // Events are emitted in order from the calling coroutine, which waits for the
        // collectors.
        callBackFlow.emit(backs)
    }

    /**
     * Returns the orderUid, or null after emitting exactly one PaymentError: InvalidOrderId when
     * the call succeeds without an order id, or InternetError or ApiError when it fails. An empty
     * orderUid is returned as is, with no event. The repository's second argument is always null
     * here.
     */
    private suspend fun checkoutPayment(skuCode: String,customerId:String?): String? {
        return paymentRepository.checkoutPayment(skuCode, null,customerId).fold(
            onSuccess = { response ->
                response?.orderUid ?: run {
                    triggerCallBack(NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.InvalidOrderId))
                    null
                }
            },
            onFailure = { exception ->
                if (exception is NoInternetException) {
                    triggerCallBack(NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.InternetError))
                } else {
                    triggerCallBack(NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.ApiError))
                }
                null
            }
        )
    }

    /**
     * Returns the response, or null after emitting exactly one PaymentError: NoDataFound when the
     * call succeeds with no body, or InternetError or ApiError when it fails.
     */
    private suspend fun initiateTransaction(orderId: String, paymentMethodType: String): InitiateTransactionResponse? {
        return paymentRepository.initiateTransaction(orderId, paymentMethodType).fold(
            onSuccess = { response ->
                response ?: run {
                    triggerCallBack(NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.NoDataFound))
                    null
                }
            },
            onFailure = { exception ->
                if (exception is NoInternetException) {
                    triggerCallBack(NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.InternetError))
                } else {
                    triggerCallBack(NewPaymentDelegateCallBacks.PaymentError(ErrorMessageType.ApiError))
                }
                null
            }
        )
    }
}
