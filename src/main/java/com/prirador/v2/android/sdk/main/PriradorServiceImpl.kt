/*
 * Runs the client side of an authentication flow for one activity. The constructor builds a
 * repository from the activity and two timeouts, creates use cases lazily, loads optional Google
 * and Facebook sign-in modules by reflection when present, and starts two observers in a private
 * coroutine scope. Requests come in through processRequest (OTP verification, or posting an intent
 * and then arming the OTP readers) and through onNewIntent. Every result goes through
 * invokeResponse, which dismisses the contact dialog, routes non-headless one-tap results to
 * internal handlers, clears one-tap state in PriradorSDK, tracks and parses the result, and calls
 * responseCallback on the main thread.
 */
package com.prirador.v2.android.sdk.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.prirador.authfusion.FacebookSignInSdk
import com.prirador.authfusion.GoogleCredentialSdk
import com.prirador.autoread.main.AutoReadSDK
import com.prirador.autoread.main.SmsOtpReaderManager
import com.prirador.autoread.model.OTPAutoReadResult
import androidx.fragment.app.FragmentActivity
import com.prirador.v2.android.sdk.dto.TokenAsIdUIdAndTimerSettings
import com.prirador.v2.android.sdk.network.model.toVerifiedContact
import kotlinx.coroutines.coroutineScope
import com.prirador.v2.android.sdk.dto.PriradorRequest
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import com.prirador.v2.android.sdk.network.model.StateApiResponse
import com.prirador.v2.android.sdk.repository.UserAuthApiRepository
import com.prirador.v2.android.sdk.usecase.GetMerchantConfigUseCase
import com.prirador.v2.android.sdk.usecase.GetStateUseCase
import com.prirador.v2.android.sdk.usecase.GetTransactionStatusUseCase
import com.prirador.v2.android.sdk.usecase.PostIntentUseCase
import com.prirador.v2.android.sdk.usecase.SNAUseCase
import com.prirador.v2.android.sdk.usecase.PriradorTruecallerUseCase
import com.prirador.v2.android.sdk.usecase.UseCaseProvider
import com.prirador.v2.android.sdk.usecase.VerifyCodeUseCase
import com.prirador.v2.android.sdk.usecase.VerifyOTPUseCase
import com.prirador.v2.android.sdk.utils.Logger
import com.prirador.v2.android.sdk.utils.Utility
import com.prirador.v2.android.sdk.view.dialogs.PriradorVerifyContactDialog
import com.prirador.v2.android.sdk.view.models.ContactType
import com.prirador.v2.android.sdk.view.models.PriradorAuthConfig
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException

/**
 * The class holds the activity for its whole life and passes it to the repository, the reflective
 * loaders and the contact dialog.
 */
@SuppressLint("StaticFieldLeak")
internal class PriradorServiceImpl(
    internal val activity: Activity,
    userAuthTimeout: Long,
    snaTimeout: Long
) : PriradorService, UseCaseProvider {
    /**
     * Stays null unless the optional Google module is on the classpath and its getter returns a
     * GoogleCredentialSdk; the Facebook field below works the same way.
     */
    private var googleCredentialSdk: GoogleCredentialSdk? = null
    private var facebookSignInSdk: FacebookSignInSdk? = null

    fun getGoogleCredentialSdk(): GoogleCredentialSdk? = googleCredentialSdk
    fun getFacebookSignInSdk(): FacebookSignInSdk? = facebookSignInSdk
    /**
     * Sent as the string "isOTPAutoRead" with every OTP verification. It is reset to false when a
     * non-OTP request starts and when an ONETAP response is delivered.
     */
    internal var isOtpAutoRead = false
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before any response reaches the delivery step of invokeResponse.
     */
    internal lateinit var responseCallback: (PriradorResponse) -> Unit

    internal val authRepository: UserAuthApiRepository =
        UserAuthApiRepository(activity, userAuthTimeout, snaTimeout)
    /**
     * The use cases declared with Lazy are built on the first .value, and those declared with "by
     * lazy" on first property access. Each initializer receives this service, so the use case can
     * call back into it.
     */
    internal val postIntentUseCase: Lazy<PostIntentUseCase> = lazy(PostIntentUseCaseProvider(this))
    override val transactionStatusUseCase: GetTransactionStatusUseCase by lazy(TransactionStatusUseCaseInit(this))
    override val verifyCodeUseCase: VerifyCodeUseCase by lazy(VerifyCodeUseCaseInit(this))
    internal val verifyOtpUseCase: Lazy<VerifyOTPUseCase> = lazy { VerifyOTPUseCase(authRepository, this) }
    internal val snaUseCase: Lazy<SNAUseCase> = lazy(SnaUseCaseProvider(this))
    internal val passKeyUseCase: Lazy<PassKeyUseCase> = lazy(PassKeyUseCaseProvider(this))
    private val getStateUseCase by lazy(StateUseCaseInit(this))
    private val merchantConfigUseCase by lazy(MerchantConfigUseCaseInit(this))
    internal val trueCallerUseCase: Lazy<PriradorTruecallerUseCase> = lazy { PriradorTruecallerUseCase(this) }

    /**
     * Passed as is to the intent use case on every non-OTP request.
     */
    internal var otpLength = -1

    /**
     * A weak reference, so the service does not keep a dismissed fragment alive. Only
     * dismissVerifyDialog clears it.
     */
    private var dialogRef: WeakReference<PriradorVerifyContactDialog?> = WeakReference(null)

    /**
     * invokeResponse can run on an IO thread, so the dismiss is posted to the UI thread. The
     * reference is cleared even when the dialog is no longer visible.
     */
    fun dismissVerifyDialog() {
        val dialog = dialogRef.get()
        if (dialog != null) {
            if (dialog.isVisible)
                activity.runOnUiThread { dialog.dismiss() }
            dialogRef.clear()
        }
    }

    /**
     * Reads the callback under this instance's monitor and throws if it was never assigned.
     */
    @Synchronized
    fun getResponseCallback(): ResponseCallback = responseCallback

    /**
     * invokeResponse changes its routing only when this holds an OnetapAuthType. Any other value
     * takes the common delivery path.
     */
    internal var authType: AuthType = AuthType.PrimaryAuthType

    /**
     * SupervisorJob stops a failure in one observer from cancelling the other. The handler logs
     * uncaught exceptions instead of rethrowing them.
     */
    private val serviceScope: CoroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, ex ->
            Logger.log("CoroutineException: ${ex.message}")
        })

    init {
        // Optional fusion modules are loaded reflectively when they are on the classpath.
        try {
            // Reads the Kotlin object's static INSTANCE field and calls its getter with the
            // activity. Each of the listed reflection exceptions is swallowed, which leaves the
            // field null.
            val cls = Class.forName("com.prirador.fusiongoogle.GoogleFusionManager")
            val instance = cls.getField("INSTANCE").get(null)
            val getter = cls.getMethod("getGoogleCredentialSdk", Context::class.java)
            val sdk = getter.invoke(instance, activity)
            if (sdk is GoogleCredentialSdk) {
                googleCredentialSdk = sdk
                Logger.log("google signin sdk loaded")
            }
        } catch (_: ClassNotFoundException) {
        } catch (_: NoSuchFieldException) {
        } catch (_: IllegalAccessException) {
        } catch (_: NoSuchMethodException) {
        } catch (_: InvocationTargetException) {
        }
        try {
            // getMethod matches parameter types exactly, so this getter is looked up with Activity
            // rather than Context.
            val cls = Class.forName("com.prirador.fusionmeta.MetaFusionManager")
            val instance = cls.getField("INSTANCE").get(null)
            val getter = cls.getMethod("getFacebookSignInSdk", Activity::class.java)
            val sdk = getter.invoke(instance, activity)
            if (sdk is FacebookSignInSdk) {
                facebookSignInSdk = sdk
                Logger.log("facebook signin sdk loaded")
            }
        } catch (_: ClassNotFoundException) {
        } catch (_: NoSuchFieldException) {
        } catch (_: IllegalAccessException) {
        } catch (_: NoSuchMethodException) {
        } catch (_: InvocationTargetException) {
        }
        // Both observers start as soon as the service is built and run until serviceScope ends.
        serviceScope.launch { observeTransactionStatus() }
        serviceScope.launch { observeUidFlow() }
    }

    companion object {
        /**
         * Shared by every instance. invokeResponse uses it to switch to Dispatchers.Main for
         * handlers and callback delivery.
         */
        internal val appScope = CoroutineScope(
            Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, ex ->
                Logger.log("CoroutineException: ${ex.message}")
            }
        )

        /**
         * An analytics event is pushed before each of the three readers (SMS, WhatsApp zero-tap,
         * WhatsApp one-tap) starts. All three send their results back to the given impl.
         */
        fun initializeAutoReadSDK(impl: PriradorServiceImpl, context: Context) {
            impl.trackEvent("native_sms_otp_autoread_start_android_headless_sdk")
            val onComplete: (Any?) -> Unit = { smsResult -> impl.handleAutoReadComplete(smsResult) }
            // One reader manager per process: any earlier one is stopped and replaced, so the
            // completion callback is bound to the instance that starts reading now.
            AutoReadSDK.smsOtpReaderManager?.stop()
            AutoReadSDK.smsOtpReaderManager = SmsOtpReaderManager(context, onComplete)
            impl.trackEvent("native_whatsapp_otp_autoread_start_android_headless_sdk_zerotap")
            AutoReadSDK.startZeroTapAutoRead(context) { otpInfo -> impl.handleAutoReadZeroTap(otpInfo) }
            impl.trackEvent("native_whatsapp_otp_autoread_start_android_headless_sdk_onetap")
            AutoReadSDK.startOneTapAutoRead(context) { otpInfo -> impl.handleAutoReadOneTap(otpInfo) }
        }

        /**
         * Builds an INITIATE error with errorCode "9001" and status 500. It does not deliver it;
         * the caller has to pass it on.
         */
        fun createIntentLaunchError(impl: PriradorServiceImpl, error: String) =
            PriradorResponse(
                ResponseTypes.INITIATE, JSONObject().apply {
                    put("errorCode", "9001")
                    put(
                        "errorMessage",
                        "Could not launch the provided intent: $error"
                    )
                }, 500
            )

        /**
         * isPhoneEnabled true checks only MOBILE configs, false checks only non-MOBILE configs,
         * and null checks all of them. Matching is a substring test on the channel name. For
         * example, "GOOGLE_SDK" matches a channel named "GMAIL_LOGIN", sets isSocialSdkChannel and
         * returns true. Plain names such as "SMS" match through the last branch without touching
         * that flag.
         */
        fun isChannelEnabled(channelName: String, isPhoneEnabled: Boolean?) =
            with(PriradorSDK.merchantConfig?.channelConfig ?: emptyList()) {
                var isEnabled = false
                for (config in this) {
                    val channels = config.channel ?: emptyList()
                    if (isPhoneEnabled == true && config.identifierType != "MOBILE")
                        continue
                    if (isPhoneEnabled == false && config.identifierType == "MOBILE")
                        continue
                    for (channel in channels) {
                        when {
                            channelName == "FACEBOOK_SDK" && channel.name?.contains("FACEBOOK") == true -> {
                                isEnabled = true
                                PriradorSDK.isSocialSdkChannel = isEnabled
                                // break leaves only the inner loop. The outer loop keeps going,
                                // but isEnabled is never set back to false.
                                break
                            }

                            channelName == "GOOGLE_SDK" && channel.name?.contains("GMAIL") == true -> {
                                isEnabled = true
                                PriradorSDK.isSocialSdkChannel = isEnabled
                                break
                            }

                            channelName == "GOOGLE_SDK" && channel.name?.contains("GOOGLE") == true -> {
                                isEnabled = true
                                PriradorSDK.isSocialSdkChannel = isEnabled
                                break
                            }

                            channel.name?.contains(channelName) == true -> {
                                isEnabled = true
                                break
                            }
                        }
                    }
                }
                isEnabled
            }
    }

    /**
     * With a blank appId it delivers a 401 and returns null without calling the use case.
     * Otherwise it delivers SDK_READY with tsId, or the default error when the config is null.
     */
    suspend fun fetchMerchantConfig(eventParams: Map<String, String>): MerchantConfigResponse? {
        if (PriradorSDK.appId.isBlank()) {
            invokeResponse(PriradorResponse(ResponseTypes.INITIATE, JSONObject().apply {
                put("errorMessage", "UnAuthorized request! Please check your appId.")
                put("errorCode", "401")
            }, 401))
            return null
        }
        val config = merchantConfigUseCase(eventParams, false)
        if (config != null)
            invokeResponse(
                PriradorResponse(
                    ResponseTypes.SDK_READY, JSONObject().apply {
                        put("success", true)
                        put("tsId", PriradorSDK.tsId)
                    }, 200
                )
            )
        else
            invokeResponse(PriradorResponse.defaultError)
        return config
    }

    /**
     * Only a failure is delivered here. A state that is not null is returned without any response.
     */
    suspend fun fetchState(eventParams: Map<String, String>): StateApiResponse? {
        val state = getStateUseCase(eventParams, false)
        if (state == null) {
            invokeResponse(PriradorResponse.defaultError)
        }
        return state
    }

    fun invokeResponse(response: PriradorResponse) {
        dismissVerifyDialog()

        // For a non-headless one-tap config, each response type except ONETAP is handled here and
        // returns before the common path, so the merchant callback is not called for them.
        if (authType is AuthType.OnetapAuthType) {
            val oneTapAuth = (authType as AuthType.OnetapAuthType).authConfig
            if (!oneTapAuth.isHeadless()) {
                val responseType = response.responseType
                val statusCode = response.statusCode
                val responseData = response.response
                when (responseType) {
                    ResponseTypes.ONETAP -> {}
                    ResponseTypes.INITIATE -> {
                        // A null status code is treated as failure here, because null != 200. A
                        // successful INITIATE is consumed silently.
                        if (statusCode?.toInt() != 200)
                            appScope.launch(Dispatchers.Main) { onOnetapInitiateFailed() }
                        return
                    }

                    ResponseTypes.COMMIT -> {
                        // For SILENT_AUTH, only status 9106 triggers the failure handler and any
                        // other code is dropped. Every other COMMIT result goes to the
                        // verify-required flow.
                        if (responseData?.optString("authType") == "SILENT_AUTH") {
                            if (statusCode?.toInt() == 9106)
                                appScope.launch(Dispatchers.Main) { onSilentAuthFailed() }
                        } else appScope.launch(Dispatchers.Main) { onOnetapVerifyRequired() }
                        return
                    }

                    ResponseTypes.OTP_AUTO_READ -> {
                        val otp = responseData!!.optString("otp").orEmpty()
                        val extras = linkedMapOf(
                            "otp" to otp,
                        ).apply {
                            this["isOTPAutoRead"] = isOtpAutoRead.toString()
                        }
                        // The extracted OTP is verified, and the result is fed back into
                        // invokeResponse, which routes it again by its own response type.
                        verifyOtpUseCase.value(extras) {
                            invokeResponse(it)
                        }
                        return
                    }

                    else -> return
                }
            }
        }

        val statusCode = response.statusCode
        val responseType = response.responseType
        // Status 9110 skips everything below: no state reset, no tracking and no callback.
        if (statusCode?.toInt() != 9110) {
            if (responseType == ResponseTypes.ONETAP) {
                isOtpAutoRead = false
                PriradorSDK.onetapRequestValue = ""
                PriradorSDK.onetapRequestKey = ""
                PriradorSDK.isSocialSdkChannel = false
                PriradorSDK.onetapRequestData = null
            }

            // Timeout statuses are tracked with the current request as JSON and skip parsing, but
            // are still delivered to the callback below.
            if (statusCode?.toInt() == 9103 || statusCode?.toInt() == 9104 || statusCode?.toInt() == 9100) {
                val sdk = PriradorSDK.priradorRequest?.toJson() ?: JSONObject()
                trackEventWithParams("native_headless_timeout", null, null, sdk)
            } else {
                val callbackHandler = { callbackJson: JSONObject, token: String, userId: String ->
                    handleParsedResponse(callbackJson, token, userId)
                }

                // resultJson ends up as {"response": "<string of {statusCode, responseType,
                // response}>"}. For example, a 401 with data {"errorCode":"401"} embeds that
                // object, and a non-200 with no data embeds the string "{}".
                val resultJson = JSONObject()
                var token = ""
                var userId = ""
                try {
                    val responseJson = JSONObject()
                    val responseData = response.response
                    responseJson.put("statusCode", statusCode)
                    responseJson.put("responseType", responseType)

                    if (statusCode?.toInt() != 200) {
                        if (responseData != null) responseJson.put(
                            "response",
                            responseData
                        ) else responseJson.put("response", "{}")
                    } else {
                        // On a 200 that has a data object, the token and userId are taken from it
                        // and no "response" key is added. Without that object, the ONETAP type
                        // also omits the raw response.
                        val jsonData = responseData?.optJSONObject("data")
                        if (responseData == null || jsonData == null) {
                            // Without a data object the request id is passed on in place of the token.
                            token = if (!responseData?.optString("requestId").isNullOrBlank()) {
                                responseData?.optString("requestId") ?: ""
                            } else {
                                ""
                            }
                            if (responseType != ResponseTypes.ONETAP) {
                                responseJson.put(
                                    "response",
                                    responseData.toString()
                                )
                            }
                        } else {
                            token = jsonData.optString("token")
                            userId = jsonData.optString("userId")
                        }
                    }
                    resultJson.put("response", responseJson.toString())
                } catch (_: JSONException) {
                }
                callbackHandler(resultJson, token, userId)
            }

            // The original response, not resultJson, is delivered on the main thread through
            // appScope, separate from the caller's coroutine.
            appScope.launch(Dispatchers.Main) { getResponseCallback().invoke(response) }
        }
    }

    fun trackEvent(eventName: String) =
        trackEventWithParams(eventName, null, null, JSONObject())

    /**
     * A token or musid that is null or blank is left out of the payload. An OutOfMemoryError while
     * building or pushing the event is dropped, so tracking cannot end the auth flow.
     */
    fun trackEventWithParams(
        eventName: String,
        token: String? = null,
        musid: String? = null,
        sdkData: JSONObject = JSONObject()
    ) {
        try {
            val eventData = Utility.buildEventPayload(eventName, sdkData).apply {
                if (!token.isNullOrBlank()) put("token", token)
                if (!musid.isNullOrBlank()) put("musid", musid)
            }
            authRepository.pushEvent(LinkedHashMap(eventData))
        } catch (_: OutOfMemoryError) {
        }
    }

    suspend fun onNewIntent(extras: Map<String, String>, onResponse: (String) -> Unit) {
        // The use case returns a pair. The optional string is passed to onResponse before the
        // response itself is delivered.
        val response = verifyCodeUseCase.invoke(extras)
        response.second?.let(onResponse)
        invokeResponse(response.first)
    }

    suspend fun processRequest(
        priradorRequest: PriradorRequest,
        communicationMode: String?,
        onFetchAsIdAndToken: (TokenAsIdUIdAndTimerSettings) -> Unit,
        onReceiveUid: (String) -> Unit
    ) {
        // With an OTP present, the OTP is verified. For example, countryCode "+91" and identifier
        // "9876543210" give selectedCountryCode "91" and value "919876543210". Without an
        // identifier, email and value are sent as empty strings.
        if (priradorRequest.otp != null)
            HashMap<String, String>().apply {
                put("otp", priradorRequest.otp ?: "")
                when {
                    priradorRequest.identifier != null -> {
                        put("mobile", priradorRequest.identifier!!)
                        put(
                            "selectedCountryCode",
                            priradorRequest.countryCode?.removePrefix("+") ?: ""
                        )
                        put(
                            "value",
                            (priradorRequest.countryCode?.removePrefix("+") ?: "") + priradorRequest.identifier
                        )
                    }

                    else -> {
                        put("email", "")
                        put("value", "")
                    }
                }
            }.toMutableMap().apply {
                this["isOTPAutoRead"] = isOtpAutoRead.toString()
            }.let { extras ->
                verifyOtpUseCase.value(LinkedHashMap(extras)) { invokeResponse(it) }
            }
        else {
            isOtpAutoRead = false
            // && binds tighter than ||, so the dialog is shown when both identifier and country
            // code are present, or when the one-tap verified contact is a phone.
            if (priradorRequest.identifier != null && priradorRequest.countryCode != null
                || priradorRequest.onetapRequestData?.verifiedContact?.contactType == ContactType.PHONE
            ) {
                // The dialog is shown on the main thread before the network call. The first
                // response that goes through invokeResponse dismisses it.
                withContext(Dispatchers.Main) { showVerifyContactDialog() }
            }
            val response = postIntentUseCase.value(priradorRequest, communicationMode, otpLength, false)
            // The SMS and WhatsApp readers listen for the OTP the intent sends.
            withContext(Dispatchers.Main) { autoReadAfterRequest() }
            // coroutineScope does not return until every coroutine started inside it has finished,
            // so processRequest waits for the intent response handling as well.
            coroutineScope {
                handleIntentResponse(
                    priradorRequest,
                    this@PriradorServiceImpl,
                    response,
                    onFetchAsIdAndToken,
                    onReceiveUid
                )
            }
        }
    }

    fun initializeAutoReadSDK(context: Context) = initializeAutoReadSDK(this, context)

    /**
     * The reader gives an untyped result, and the cast throws ClassCastException if it is not an
     * OTPAutoReadResult.
     */
    fun handleAutoReadComplete(result: Any?) = SmsOtpAutoReadHandler(this).invoke(result as OTPAutoReadResult)

    fun handleAutoReadZeroTap(result: OTPAutoReadResult) = ZeroTapOtpAutoReadHandler(this).invoke(result)

    fun handleAutoReadOneTap(result: OTPAutoReadResult) = OneTapOtpAutoReadHandler(this).invoke(result)

    /**
     * Each call builds a new helper bound to this service. The handlers and trackers below follow
     * the same pattern.
     */
    private suspend fun observeTransactionStatus() = TransactionStatusObserver(this).run()

    private suspend fun observeUidFlow() = UidFlowObserver(this).run()

    private fun handleParsedResponse(callbackJson: JSONObject, token: String, userId: String) =
        HeadlessResponseTracker(this).invoke(callbackJson, token, userId)

    /**
     * Built once, when the instance is constructed, and shared by every one-tap OTP result.
     */
    internal val onetapOtpCallback: (PriradorResponse) -> Unit = OnetapAuthCallback(this)

    private suspend fun onOnetapInitiateFailed() = OnetapInitiateFailureHandler(this).run()

    private suspend fun onSilentAuthFailed() = SilentAuthFailureHandler(this).run()

    private suspend fun onOnetapVerifyRequired() = handleOnetapAuthResponse(this)

    /**
     * Passes its arguments unchanged to startAuthFlow.
     */
    suspend fun startInScope(
        onResponse: ResponseCallback,
        request: PriradorRequest,
        onFetchAsIdAndToken: (TokenAsIdUIdAndTimerSettings) -> Unit,
        onReceiveUid: (String) -> Unit
    ) = startAuthFlow(onResponse, request, onFetchAsIdAndToken, onReceiveUid)

    /**
     * Offers the contacts bound to this device (from the merchant config) in the one-tap sheet.
     * Nothing is shown when there are none or the activity cannot host a fragment.
     */
    fun showVerifyContactDialog() {
        val contacts = PriradorSDK.merchantConfig?.deviceBindIdentities.orEmpty().map { it.toVerifiedContact() }
        // A plain Activity cannot host a DialogFragment, so the method returns without showing
        // anything.
        val host = activity as? FragmentActivity ?: return
        // The host is checked for isFinishing so a fragment transaction is not started on an
        // activity that is closing.
        if (contacts.isEmpty() || host.isFinishing) return
        val dialog = PriradorVerifyContactDialog.newInstance(
            ArrayList(contacts), PriradorAuthConfig(), PriradorSDK.merchantConfig?.deviceBindingTnc
        )
        dialog.show(host.supportFragmentManager, PriradorVerifyContactDialog.TAG)
        // The dialog is kept weakly so invokeResponse can dismiss it when the next response
        // arrives.
        dialogRef = WeakReference(dialog)
    }
}
