/*
 * Combines two phone-login paths, a Truecaller OAuth flow and a PriraDor OTP flow, into one stream
 * of AuthCallBack events on authCallBackFlow. On construction it starts collectors on an IO scope
 * that turn PriraDorManager responses and TrueCallManager events into AuthCallBack values.
 * startLogin sets up the Truecaller SDK with an OAuth state, scopes and a PKCE code challenge,
 * then requests an authorization code. sendOtp and verifyOtp pass phone input to PriraDorManager.
 * The outcomes of both paths reach callers only as emissions on authCallBackFlow.
 */
package com.fendelor.auth

import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.auth.TrueCallManager.TrueCallCallBack
import com.fendelor.data.local.auth.PriraDorResponseDto
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.TrueCallerUnexpectedException
import com.truecaller.android.sdk.oAuth.TcSdk
import dagger.hilt.android.scopes.ActivityScoped
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hilt creates one instance per activity scope, and both collectors start as soon as it is
 * constructed, before any caller has subscribed to authCallBackFlow.
 */
@ActivityScoped
class AuthManager @Inject constructor(
    activity: FragmentActivity,
    private val trueCallManager: TrueCallManager,
    private val priraDorManager: PriraDorManager,
    private val analytiManager: AnalyticManager,
) {
    /**
     * Truecaller success carries the authorization code together with the verifier needed to
     * exchange it. PriraDorOTPVerified carries the token from a VerificationSuccess response.
     */
    interface AuthCallBack {
        data class OnTrueCallerSuccess(val authorizationCode: String, val codeVerifier: String) : AuthCallBack
        data class OnTrueCallerFailure(val exeception: TrueCallerUnexpectedException) : AuthCallBack
        data class PriraDorInitialized(val deliveryChannel: String) : AuthCallBack

        data class PriraDorPhoneNumberError(val phoneNumberError: String) : AuthCallBack
        data class PriraDorOTPError(val otpError: String) : AuthCallBack
        data class PriraDorAutoRead(val otp: String) : AuthCallBack
        data class PriraDorOTPVerified(val authorizationCode: String) : AuthCallBack
        data class OTPFallbackTriggered(val deliveryChannel: String) : AuthCallBack

        /**
         * Emitted for an error response that is flagged neither as a phone-number error nor as an
         * OTP error.
         */
        data object PriraDorFailed : AuthCallBack
    }

    /**
     * The scope is created on first use, which is the first launch in init.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.IO) }
    /**
     * With replay = 1, a collector that subscribes late first receives the last emitted event.
     * While nothing collects, emit does not suspend, and only the newest event is kept.
     */
    val authCallBackFlow = MutableSharedFlow<AuthCallBack>(replay = 1)


    init {
        scope.launch {
            // collectLatest cancels handling of a response that is still suspended in emit once a
            // newer response arrives, so only the latest PriraDor response is guaranteed to be
            // forwarded.
            priraDorManager.responses.collectLatest { extractedResponse ->
                Log.debug("AuthManager", "handlePriraDorCallbacks: $extractedResponse")
                when (extractedResponse) {
                    is PriraDorResponseDto.InitiateSuccess -> {
                        // A null delivery channel is forwarded as an empty string so that
                        // PriraDorInitialized always carries a non-null value.
                        triggerEvent(AuthCallBack.PriraDorInitialized(extractedResponse.deliveryChannel ?: ""))
                    }

                    is PriraDorResponseDto.VerificationSuccess -> {
                        triggerEvent(AuthCallBack.PriraDorOTPVerified(extractedResponse.token))
                    }

                    is PriraDorResponseDto.FallbackTriggered -> {
                        triggerEvent(AuthCallBack.OTPFallbackTriggered(extractedResponse.newDeliveryChannel))
                    }

                    is PriraDorResponseDto.OtpAutoRead -> {
                        triggerEvent(AuthCallBack.PriraDorAutoRead(extractedResponse.otp))
                    }

                    is PriraDorResponseDto.ErrorResponse -> {
                        // The phone-number flag is checked first, so a response flagged both ways
                        // is reported as a phone-number error.
                        if (extractedResponse.isPhoneNumberErrorType) {
                            triggerEvent(AuthCallBack.PriraDorPhoneNumberError(extractedResponse.errorMessage))
                        } else if (extractedResponse.isOtpErrorType) {
                            // Types -2 to 1 forward the server message, and type 2 forwards an
                            // empty message. Any other value, for example 3, emits nothing at all.
                            when (extractedResponse.otpErrorType) {
                                -2, -1, 0, 1 -> {
                                    triggerEvent(AuthCallBack.PriraDorOTPError(extractedResponse.errorMessage))
                                }

                                2 -> {
                                    triggerEvent(AuthCallBack.PriraDorOTPError(""))
                                }
                            }
                        } else {
                            triggerEvent(AuthCallBack.PriraDorFailed)
                        }
                    }

                    // Readiness, delivery status and raw responses are not forwarded.
                    else -> {}
                }
            }
        }

        Log.debug("AuthManager", "handleTrueCaller: ")
        // Truecaller events are only collected when nothing subscribes to them yet at construction
        // time, so a second AuthManager does not collect them twice.
        if (trueCallManager.eventFlow.subscriptionCount.value == 0) {
            scope.launch {
                trueCallManager.events.collectLatest { event ->
                    Log.debug("AuthManager", "handleTrueCaller: $event")
                    when (event) {
                        is TrueCallCallBack.OnSuccess -> {
                            // The code verifier travels with the event, so the receiver can pair
                            // the authorization code with the verifier that produced the
                            // challenge.
                            val data = event.data
                            val codeVerifier = event.codeVerifier

                            Log.debug("AuthManager", "handleTrueCaller: $data")

                            // Only success and failure are tracked as truecaller_action, as
                            // number_click and dismiss respectively.
                            analytiManager.trackEvent(
                                eventType = 2,
                                eventName = "truecaller_action",
                                mapOf("action" to "number_click")
                            )
                            triggerEvent(AuthCallBack.OnTrueCallerSuccess(data.authorizationCode, codeVerifier))
                        }

                        is TrueCallCallBack.OnFailure -> {
                            analytiManager.trackEvent(
                                eventType = 2, eventName = "truecaller_action",
                                mapOf("action" to "dismiss"),
                            )
                            triggerEvent(AuthCallBack.OnTrueCallerFailure(TrueCallerUnexpectedException()))
                        }

                        is TrueCallCallBack.OnVerificationRequired -> {
                            // Verification-required and local failures produce the same failure
                            // event as OnFailure, but no analytics.
                            triggerEvent(AuthCallBack.OnTrueCallerFailure(TrueCallerUnexpectedException()))
                        }

                        is TrueCallCallBack.OnLocalFailure -> {
                            triggerEvent(AuthCallBack.OnTrueCallerFailure(TrueCallerUnexpectedException()))
                        }

                        // Visibility only records an impression and emits no AuthCallBack.
                        TrueCallCallBack.OnTrueCallerVisible -> {
                            analytiManager.trackEvent(
                                eventType = 2, eventName = "truecaller_impression",
                                mapOf("source" to "organic"),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run in a coroutine because emit is a suspend call. Every AuthCallBack in this class
     * passes through here.
     */
    private suspend fun triggerEvent(event: AuthCallBack) {
        Log.debug("AuthManager", "triggerEvent: ${event::class.simpleName}")
        authCallBackFlow.emit(event)
    }

    /**
     * If initSdk returns false, the SDK is cleared and a failure with the message "init failure"
     * is emitted. Otherwise the OAuth request is configured in order (state, scopes, challenge)
     * before getAuthorizationCode is called.
     */
    fun startLogin() {
        val initSdk = trueCallManager.initSdk()
        if (initSdk) {
            analytiManager.trackEvent(
                eventType = 2, eventName = "login_screen_seen",
                mapOf("source" to "organic", "has_truecaller" to "true")
            )
            try {
                val codeChallenge: String?
                val generateOAuthState = BigInteger(130, SecureRandom()).toString(32)
                TcSdk.getInstance().setOAuthState(generateOAuthState)
                TcSdk.getInstance().setOAuthScopes(trueCallManager.oAuthScopes.value)

                // The same verifier is later delivered with OnSuccess, so the hash computed below
                // must match what the receiver exchanges.
                val codeVerifier = trueCallManager.codeVerifier

                // PKCE code challenge: URL-safe Base64 of the SHA-256 of the verifier
                codeChallenge = try {
                    val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
                    // The verifier is hashed as US-ASCII bytes, as PKCE specifies for the S256
                    // method.
                    val bytes: ByteArray = codeVerifier.toByteArray(charset = Charset.forName("US-ASCII"))
                    digest.update(bytes)
                    val digestBytes: ByteArray = digest.digest()
                    // DEFAULT is zero, so the output is URL-safe, unpadded and on a single line.
                    // The 32-byte SHA-256 digest encodes to 43 characters.
                    Base64.encodeToString(digestBytes, Base64.DEFAULT or Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
                } catch (e: NoSuchAlgorithmException) {
                    null
                } catch (e: UnsupportedEncodingException) {
                    null
                }

                if (codeChallenge != null) {
                    TcSdk.getInstance().setCodeChallenge(codeChallenge)
                } else {
                    // The failure goes through TrueCallManager's events, so the collector in init
                    // turns it into OnTrueCallerFailure.
                    trueCallManager.triggerEvent(TrueCallCallBack.OnLocalFailure(TrueCallerUnexpectedException()))
                }

                Log.debug("TrueCallManager", "startLogin: ")
                TcSdk.getInstance().getAuthorizationCode(trueCallManager.activity)
                // Emitting this right after the request leads the init collector to record the
                // truecaller_impression analytics event.
                trueCallManager.triggerEvent(TrueCallCallBack.OnTrueCallerVisible)

                Log.debug("TrueCallManager", "called: ")
            } catch (e: Exception) {
                // Any exception from the SDK calls above is reported as a local failure instead of
                // propagating to the caller.
                trueCallManager.triggerEvent(TrueCallCallBack.OnLocalFailure(TrueCallerUnexpectedException()))
            }
        } else {
            analytiManager.trackEvent(
                eventType = 2, eventName = "login_screen_seen",
                mapOf("source" to "organic", "has_truecaller" to "false")
            )
            // Both the SDK singleton and trueCallManager.sdk are reset when initialisation fails.
            TcSdk.clear().also {
                trueCallManager.sdk = null
            }

            // triggerEvent suspends, so this non-suspending method launches it on the scope.
            scope.launch {
                triggerEvent(AuthCallBack.OnTrueCallerFailure(TrueCallerUnexpectedException("init failure")))
            }
        }
    }

    /**
     * The arguments are passed as mobile number first, then country code. The result arrives
     * through the responses collector, for example as PriraDorInitialized.
     */
    fun sendOtp(countryCode: String, mobileNumber: String) {
        scope.launch {
            priraDorManager.startPhoneAuthentication(mobileNumber, countryCode)
        }
    }

    /**
     * The outcome arrives through the responses collector, as PriraDorOTPVerified on success or as
     * PriraDorOTPError.
     */
    fun verifyOtp(mobileNumber: String, otp: String, countryCode: String) {
        scope.launch {
            priraDorManager.verifyOtp(mobileNumber, countryCode, otp)
        }
    }
}
