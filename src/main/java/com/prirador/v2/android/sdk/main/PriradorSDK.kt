/*
 * Holds the SDK's process-wide state in one object and drives its flows through
 * PriradorServiceImpl. initialize must run first: it opens the preferences store and builds the
 * redirect URI, the session and installation ids and the device info. It then creates serviceImpl
 * and loads a saved or fetched state, followed by the merchant config. start and startOnetapAuth
 * begin an authentication with the service, and onNewIntent routes incoming intents and verifies
 * an SSO code, holding it in pendingCode until the config has loaded. Every uid the service
 * reports is stored in uid and written to preferences by persistUid, so the next initialize sends
 * it with the state request.
 */
package com.prirador.v2.android.sdk.main

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.biometric.BiometricManager
import android.content.Intent
import com.prirador.autoread.main.AutoReadSDK
import com.prirador.longclaw.tc.PriradorTrueCaller
import com.prirador.v2.android.sdk.dto.OnetapRequestData
import com.prirador.v2.android.sdk.dto.PriradorChannelType
import com.prirador.v2.android.sdk.dto.PriradorRequest
import com.prirador.v2.android.sdk.dto.TokenAsIdUIdAndTimerSettings
import com.prirador.v2.android.sdk.network.model.ChannelConfig
import com.prirador.v2.android.sdk.network.model.MerchantConfigResponse
import com.prirador.v2.android.sdk.utils.DeviceIdProvider
import com.prirador.v2.android.sdk.utils.DeviceInfoUtils
import com.prirador.v2.android.sdk.utils.PriradorSecurePreferencesHelper
import com.prirador.v2.android.sdk.utils.Logger
import com.prirador.v2.android.sdk.view.models.PriradorAuthConfig
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

object PriradorSDK {

    var appId: String = ""
    /**
     * asId and token are cleared by start when the channel changes and replaced by
     * onFetchAsIdAndToken; a blank asId makes getAsIdForPostIntent return null.
     */
    var asId = ""
    var token = ""
    /**
     * Comes from the saved preference or from fetchState, and is empty when the fetched state has
     * no value.
     */
    internal var currentState: String = ""
    internal var channelType: PriradorChannelType? = null
    internal var serviceImpl: PriradorServiceImpl? = null
    /**
     * 5 * 1000 = 5000 ms and 20 * 1000 = 20000 ms; both are passed to PriradorServiceImpl, long
     * first, then short.
     */
    val shortTimeoutMillis: Long = 5 * 1000
    val longTimeoutMillis: Long = 20 * 1000
    /**
     * Null until initialize runs, and onNewIntent ignores every redirect while it is null.
     */
    private var redirectUri: String? = null
    internal var request: PriradorRequest? = null
    var packageName: String = ""
    internal val platformInfoProvider: PlatformInfoProvider = PlatformInfoProvider()
    /**
     * Starts as "NA", and only setCommunicationMode can change it, which turns a blank value back
     * into "NA".
     */
    internal var communicationMode: String = "NA"
        private set
    internal var securePrefs: PriradorSecurePreferencesHelper? = null
    internal var sessionId: String = ""
    internal var isAuthInProgress = false
    /**
     * An SSO code that arrived before serviceImpl or the merchant config existed;
     * fetchMerchantConfig submits it once, and start discards it.
     */
    private var pendingCode: String = ""
    internal var pendingIdentifier: String = ""
    /**
     * Both names are filled from the merchant config by findInputChannelName and stay empty when
     * no INPUT channel matches.
     */
    internal var mobileInputName: String = ""
    internal var emailInputName: String = ""
    /**
     * Set only when a merchant config load returns non-null; onNewIntent treats null as not loaded
     * yet.
     */
    private var state: MerchantConfigResponse? = null
    internal var nextEventId: Int = 1
    /**
     * Assigned in initialize before any fetch; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var merchantConfigQueryParams: LinkedHashMap<String, String>
    internal var uid: String? = null
    /**
     * Generated once and then reused from preferences on later launches, unlike sessionId, which
     * is new on each initialize.
     */
    internal var installationId: String = ""
    internal var isSocialSdkChannel = false
    internal var onetapRequestValue: String = ""
    internal var onetapRequestKey: String = ""
    internal var onetapRequestData: OnetapRequestData? = null

    /** The merchant config loaded at initialize. */
    internal val merchantConfig: MerchantConfigResponse? get() = state
    internal val tsId: String get() = sessionId
    internal val priradorRequest: PriradorRequest? get() = request
    /**
     * Empty before initialize has built the redirect URI.
     */
    internal val loginUri: String get() = redirectUri ?: ""
    internal val platformInfo: PlatformInfoProvider get() = platformInfoProvider

    internal fun log(message: String) = Logger.log(message)

    internal fun logException(throwable: Throwable) = Logger.log(throwable.toString())

    /** The asId of the running transaction, or null when there is none. */
    internal fun getAsIdForPostIntent(): String? = asId.ifBlank { null }

    /** True when the chosen social channel is served by a loaded Google or Facebook SDK. */
    internal fun initiatePresent(): Boolean =
        isSocialSdkChannel && (serviceImpl?.getGoogleCredentialSdk() != null || serviceImpl?.getFacebookSignInSdk() != null)

    /**
     * Joins a random 36-character UUID, a dash and the current millisecond clock, so ids made in
     * the same millisecond still differ.
     */
    private fun generateId(): String {
        val uniqueId = UUID.randomUUID().toString()
        val timeStamp = System.currentTimeMillis()
        return "$uniqueId-$timeStamp"
    }

    /**
     * Scans configs in order and returns the name of the first INPUT channel inside the first
     * config whose type matches. If that channel's name is null it returns "" at once, without
     * looking further; a null list or no match also gives "".
     */
    private fun findInputChannelName(
        identifier: List<ChannelConfig>?,
        isMobile: Boolean,
    ): String {
        val identifierType = if (isMobile) "MOBILE" else "EMAIL"
        val configs = identifier ?: emptyList()
        for (config in configs) {
            if (config.identifierType == identifierType) {
                val channels = config.channel ?: emptyList()
                for (channel in channels) {
                    if (channel.type == "INPUT") {
                        return channel.name ?: ""
                    }
                }
            }
        }
        return ""
    }

    /**
     * Blank input such as "   " becomes "NA"; any other value is stored as given.
     */
    internal fun setCommunicationMode(newCommunicationMode: String) {
        communicationMode = newCommunicationMode.ifBlank {
            "NA"
        }
    }

    /**
     * A null token or asId becomes "", but a null uid stays null, and persistUid then stores "".
     */
    internal fun onFetchAsIdAndToken(response: TokenAsIdUIdAndTimerSettings) {
        token = response.token ?: ""
        asId = response.asId ?: ""
        uid = response.uid
        persistUid()
    }

    /**
     * A null uid is written as "", so the next initialize reads "" and leaves uid out of the state
     * request.
     */
    internal fun persistUid() {
        securePrefs?.put("prirador_longclaw_uid", uid ?: "")
    }

    /**
     * When the service returns null, nothing changes: no input names, no pending code submission
     * and no init event.
     */
    private suspend fun fetchMerchantConfig() {
        val loadedState = serviceImpl?.fetchMerchantConfig(merchantConfigQueryParams)
        if (loadedState != null) {
            state = loadedState
            mobileInputName = findInputChannelName(loadedState.channelConfig, isMobile = true)
            emailInputName = findInputChannelName(loadedState.channelConfig, isMobile = false)
            // a code that arrived before init finished is verified now
            if (pendingCode.isNotEmpty()) {
                val code = pendingCode
                // Cleared before submitting, so a later config load cannot send the same code
                // again.
                pendingCode = ""
                serviceImpl?.let { service ->
                    val webAuthnData = ""
                    val params = HashMap<String, String>()
                    // JSONObject.getString throws JSONException when appInfo has no hasWhatsapp
                    // key.
                    params["hasWhatsapp"] = platformInfoProvider.appInfo.getString("hasWhatsapp")
                    params["code"] = code
                    if (webAuthnData.isNotBlank()) {
                        params["webauthnData"] = webAuthnData
                        params["channel"] = "DEVICE"
                    }
                    service.onNewIntent(params) { uid ->
                        this@PriradorSDK.uid = uid
                        persistUid()
                    }
                }
            }
            // The init event is tracked only after a config has loaded.
            serviceImpl?.trackEventWithParams(
                "native_init_headless",
                sdkData = JSONObject()
            )
        }

    }

    /**
     * A saved non-blank state skips fetchState. Otherwise the fetched state is saved, and a null
     * state response means the merchant config is never loaded.
     */
    private suspend fun fetchStateAndMerchantConfig() {
        // a state saved by an earlier launch is reused
        val savedState = securePrefs?.get("prirador_longclaw_state")
        if (!savedState.isNullOrBlank()) {
            this.currentState = savedState
            fetchMerchantConfig()
            return
        }
        val state = serviceImpl?.fetchState(merchantConfigQueryParams)
        if(state != null) {
            // A missing state value is saved as "", which counts as blank, so the next launch
            // fetches again.
            this.currentState = state.state ?: ""
            this.securePrefs?.put("prirador_longclaw_state", this.currentState)
            fetchMerchantConfig()
        }
    }

    suspend fun initialize(
        id: String,
        activity: Activity,
    ) {
        // Thrown before any field is touched, so a blank id leaves the SDK uninitialized.
        if (id.isBlank()) {
            throw Throwable("APPID cannot be blank.")
        }
        DeviceIdProvider.provideDeviceId(activity)
        // Preferences must exist before the installation id, uid and saved state are read below.
        securePrefs = PriradorSecurePreferencesHelper().apply {
            sharedPreferences = activity.getSharedPreferences(
                "prirador_longclaw_plain_storage",
                Context.MODE_PRIVATE
            )
        }
        this.redirectUri = "prirador.${id.lowercase()}://prirador"
        this.appId = id
        sessionId = generateId()
        installationId = securePrefs?.get("prirador_longclaw_inid") ?: ""
        if(installationId.isBlank()) {
            installationId = generateId()
            securePrefs?.put("prirador_longclaw_inid", installationId)
        }
        val applicationContext = activity.applicationContext
        platformInfoProvider.appInfo = DeviceInfoUtils.getAppInfo(context = applicationContext)
        val deviceInfo = JSONObject()
        deviceInfo.put("platform", "android")
        deviceInfo.put("vendor", Build.MANUFACTURER)
        deviceInfo.put("browser", "")
        deviceInfo.put("connection", "")
        deviceInfo.put("language", Locale.getDefault().toLanguageTag())
        deviceInfo.put("cookieEnabled", "")
        val metrics = DisplayMetrics()
        val windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        deviceInfo.put("screenWidth", metrics.widthPixels)
        deviceInfo.put("screenHeight", metrics.heightPixels)
        deviceInfo.put("userAgent", "${System.getProperty("http.agent")} otplesssdk")
        // rawOffset is in milliseconds and ignores daylight saving; for example, UTC+5:30 gives
        // 19800000 / 60000 = 330 minutes.
        deviceInfo.put("timezoneOffset", TimeZone.getDefault().rawOffset / 60000)
        deviceInfo.put("cpuArchitecture", System.getProperty("os.arch") ?: "")
        platformInfoProvider.deviceInfo = deviceInfo
        platformInfoProvider.biometricManager = BiometricManager.from(applicationContext)
        val contId =
            if (DeviceInfoUtils.deviceId.length >= 11) DeviceInfoUtils.deviceId.substring(0, 11) else DeviceInfoUtils.deviceId
        // getString throws JSONException if appInfo lacks packageName.
        packageName = platformInfoProvider.appInfo.getString("packageName")
        // Falls back to "", so uid is non-null after initialize even when none was saved.
        uid = securePrefs?.get("prirador_longclaw_uid") ?: ""
        val stateParams = linkedMapOf<String, String>()
        // The uid is sent only when non-blank; a saved "" leaves the query map empty.
        if (!uid.isNullOrBlank()) {
            stateParams["uid"] = uid.orEmpty()
        }
        // Must be set before serviceImpl fetches, since fetchState and fetchMerchantConfig both
        // read it.
        merchantConfigQueryParams = stateParams
        serviceImpl = PriradorServiceImpl(
            activity,
            longTimeoutMillis,
            shortTimeoutMillis,
        )
        // initialize suspends until the state and merchant config requests have finished.
        fetchStateAndMerchantConfig()
    }

    suspend fun start(
        request: PriradorRequest,
        onResponse: ResponseCallback,
    ) {
        serviceImpl?.dismissVerifyDialog()
        // The transaction is reset only when both channel types are set and differ. A null request
        // channel keeps the old token and asId, even though channelType becomes null below.
        if (request.channelType != null && this.channelType != null && request.channelType != this.channelType) {
            this.token = ""
            this.asId = ""
            this.isAuthInProgress = false
            this.channelType = null
        }
        // Any SSO code still held from before is dropped, so it is not verified for this new
        // request.
        this.pendingCode = ""
        this.channelType = request.channelType
        this.request = request
        serviceImpl?.trackEventWithParams(
            "native_start_headless",
            sdkData = request.toJson()
        )
        AutoReadSDK.reset()
        // coroutineScope makes start suspend until any child coroutines launched in this block
        // complete.
        coroutineScope {
            serviceImpl?.startInScope(
                onResponse,
                request,
                onFetchAsIdAndToken = {
                    this@PriradorSDK.onFetchAsIdAndToken(it)
                },
                onReceiveUid = {
                    this@PriradorSDK.uid = it
                    persistUid()
                }
            )
        }
    }

    suspend fun startOnetapAuth(request: PriradorRequest, authConfig: PriradorAuthConfig) {
        // Throws NullPointerException if initialize has not created the service.
        val serviceImpl = this.serviceImpl!!
        serviceImpl.authType = AuthType.OnetapAuthType(authConfig, request.onetapRequestData)
        // A non-empty OTP is verified directly; otherwise the request is processed with the
        // verified contact from the onetap data.
        if (authConfig.otp.isNotEmpty()) {
            val params = linkedMapOf(Pair("otp", authConfig.otp))
            // The flag is sent as the string "true" or "false".
            params["isOTPAutoRead"] = serviceImpl.isOtpAutoRead.toString()
            serviceImpl.verifyOtpUseCase.value(
                params,
                serviceImpl.onetapOtpCallback
            )
        } else {
            val onetapRequest = request.onetapRequestData
            // Null onetap data is only reported as an event; no callback or error reaches the
            // caller.
            if (onetapRequest == null) {
                val errJson = JSONObject()
                errJson.put("description", "onetap request data should not be null")
                errJson.put("file", "PriradorServiceImpl: 181")
                serviceImpl.trackEventWithParams(
                    "native_must_not_ever_happen",
                    sdkData = errJson
                )
            } else {
                val verifiedContact = onetapRequest.verifiedContact.contact
                serviceImpl.processRequest(
                    request,
                    verifiedContact,
                    onFetchAsIdAndToken = {
                        this@PriradorSDK.onFetchAsIdAndToken(it)
                    },
                    onReceiveUid = {
                        this@PriradorSDK.uid = it
                        persistUid()
                    }
                )
            }
        }
    }

    /**
     * Hands the intent the app was opened with to the SDK: a WhatsApp one-tap OTP, a Truecaller
     * consent result, or the SSO redirect (prirador.<appid>://prirador?code=...). A code that
     * arrives before the merchant config is loaded is verified once it is.
     */
    suspend fun onNewIntent(intent: Intent?) {
        if (intent == null) return
        // Auto-read and Truecaller get the intent first, and handling stops if either one consumes
        // it.
        if (AutoReadSDK.onNewIntent(intent) || PriradorTrueCaller.onResult(intent)) return
        val data = intent.data ?: return
        if (redirectUri == null || !data.toString().startsWith(redirectUri!!)) return
        val code = data.getQueryParameter("code")
        if (code.isNullOrBlank()) return
        val service = serviceImpl
        // Before the config loads, the code is held; a second early code overwrites the first.
        if (service == null || state == null) {
            pendingCode = code
            return
        }
        val params = HashMap<String, String>()
        params["hasWhatsapp"] = platformInfoProvider.appInfo.getString("hasWhatsapp")
        params["code"] = code
        service.onNewIntent(params) { uid ->
            this@PriradorSDK.uid = uid
            persistUid()
        }
    }
}
