/*
 * Wraps an external phone-authentication SDK for one activity and turns its callbacks into a
 * Kotlin flow. init launches initialize on a background scope, which starts the SDK with an app id
 * from the link provider and then points the SDK service's callback at the flow.
 * startPhoneAuthentication and verifyOtp build phone requests and pass them to startAuth, which
 * hands the SDK the same forwarding callback. Each SDK response is mapped by PriraDorMapper and
 * emitted on responses. The public suspend calls return Result instead of throwing.
 */
package com.fendelor.auth

import androidx.fragment.app.FragmentActivity
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.data.local.auth.PriraDorResponseDto
import com.fendelor.utilities.Log
import com.fendelor.utilities.linkProvider.CFileLinkProvider
import com.prirador.v2.android.sdk.dto.AuthenticationMedium
import com.prirador.v2.android.sdk.dto.PriradorRequest
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.main.PriradorSDK
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@ActivityScoped
class PriraDorManager @Inject constructor(
    private val activity: FragmentActivity,
    private val cFileLinkProvider: CFileLinkProvider,
    private val analyticManager: AnalyticManager
) {
    internal val lazyDispatcher = lazy { Dispatchers.IO }

    /**
     * Created on first use and kept for the manager's life; every coroutine launched here runs on
     * the IO dispatcher.
     */
    val scope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

    /**
     * With no replay or buffer, a response emitted while nothing collects responses is dropped,
     * and emit suspends until every active collector has taken it.
     */
    private val responseFlow = MutableSharedFlow<PriraDorResponseDto>()
    val responses: SharedFlow<PriraDorResponseDto> = responseFlow.asSharedFlow()

    // A fresh callback on every access; it forwards SDK responses into the shared flow.
    internal val priradorResponseCallback: (PriradorResponse) -> Unit
        get() = { response ->
            scope.launch {
                responseFlow.emit(with(PriraDorMapper) { response.mapResponse() })
                Log.d(TAG, "Response emitted successfully: ${with(PriraDorMapper) { response.mapResponse() }}")
            }
        }

    fun init() {
        // Fire-and-forget: a failed initialize is only logged, and the caller gets no Result.
        scope.launch {
            initialize(cFileLinkProvider.getPriraDorProdAppId())
                .onFailure { Log.d(TAG, "initialize() failed: ${it.message}") }
        }
    }

    suspend fun initialize(appId: String) = runCatching {
        Log.d(TAG, "initialize() called with appId: $appId")
        PriradorSDK.initialize(appId, activity)
        // Runs only after PriradorSDK.initialize returns; if that throws, the failure stays in the
        // returned Result and no handler is set.
        setupResponseHandler()
    }

    private fun setupResponseHandler() {
        runCatching {
            Log.d(TAG, "setupResponseHandler() called")
            // Points the service's response callback at the flow and then sends EVENT; if the
            // service is null both steps are skipped, and runCatching swallows any throw.
            PriradorSDK.serviceImpl?.responseCallback = priradorResponseCallback
            PriradorSDK.serviceImpl?.trackEventWithParams(EVENT, null, null, JSONObject())
        }
    }

    suspend fun startAuth(request: PriradorRequest) = runCatching {
        Log.d(TAG, "startAuth() called")
        // The callback goes with each request, so responses still reach the flow when
        // setupResponseHandler found no service.
        PriradorSDK.start(request, priradorResponseCallback)
    }

    /**
     * startAuth already returns a Result, so this returns it nested inside the outer Result; an
     * SDK start failure ends up in the inner one.
     */
    suspend fun startPhoneAuthentication(number: String, countryCode: String) = runCatching {
        Log.d(TAG, "startPhoneAuthentication() called $number $countryCode")
        PriradorRequest().apply {
            identifier = number
            this.countryCode = countryCode
            authenticationMedium = AuthenticationMedium.PHONE
            channelType = null
        }.let {
            // Tracked before startAuth runs, so the event is recorded even when the SDK start
            // fails.
            analyticManager.trackEvent(
                2,
                OTP_SEND,
                mapOf(ENTERED_NUMBER to number)
            )
            startAuth(it)
        }
    }

    suspend fun verifyOtp(number: String, countryCode: String, otp: String) = runCatching {
        Log.d(TAG, "verifyOtp() called $number $countryCode")
        PriradorRequest()
            .apply {
                identifier = number
                this.countryCode = countryCode
                authenticationMedium = AuthenticationMedium.PHONE
                channelType = null
                // Same request as startPhoneAuthentication plus the otp; no analytics event
                // is sent.
                this.otp = otp
            }.let {
                startAuth(it)
            }
    }

    companion object {
        const val TAG = "PriraDorManager"
        /**
         * Sent as the event name by setupResponseHandler once the handler is set.
         */
        const val EVENT = "native_set_headless_callback"

        const val ENTERED_NUMBER = "entered_number"
        const val OTP_SEND = "otp_send"
    }
}
