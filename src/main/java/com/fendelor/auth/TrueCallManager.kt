/*
 * Wraps the Truecaller OAuth SDK for one activity. initSdk (re)initialises the SDK with this
 * object as its callback and reports whether the OAuth flow is usable. The SDK's success, failure
 * and verification callbacks are wrapped as TrueCallCallBack events and emitted on a shared flow
 * from a background scope, and collectors observe them through events. One random code verifier is
 * generated per instance and attached to every success event, so it stays the same across repeated
 * initSdk calls on that instance.
 */
package com.fendelor.auth

import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.TrueCallerUnexpectedException
import com.truecaller.android.sdk.oAuth.TcOAuthCallback
import com.truecaller.android.sdk.oAuth.TcOAuthData
import com.truecaller.android.sdk.oAuth.TcOAuthError
import com.truecaller.android.sdk.oAuth.TcSdk
import com.truecaller.android.sdk.oAuth.TcSdkOptions
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.security.SecureRandom

@ActivityScoped
class TrueCallManager @Inject constructor(
    internal val activity: FragmentActivity
) : TcOAuthCallback {

    private val scope by lazy { CoroutineScope(Dispatchers.Default) }
    /**
     * With no replay or buffer, emit suspends until current subscribers take the value. An event
     * emitted while nobody collects is lost.
     */
    internal val eventFlow = MutableSharedFlow<TrueCallCallBack>()
    val events = eventFlow.asSharedFlow()
    internal val oAuthScopes = lazy { arrayOf("profile", "phone", "openid") }
    /**
     * 64 random bytes encode to 86 URL-safe characters, with padding and line wrapping disabled.
     */
    internal val codeVerifier: String = Base64.encodeToString(
        ByteArray(64).apply {
            SecureRandom().nextBytes(this)
        },
        Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
    )


    internal var sdk: TcSdk? = null

    fun initSdk(): Boolean {
        return try {
            Log.debug("TrueCallManager", "init: ")
            // Any earlier SDK instance is cleared first, so every call performs a fresh init.
            if (sdk != null) {
                TcSdk.clear()
                sdk = null
            }
            sdk?.let {
                return it.isOAuthFlowUsable
            }
            // Registering this object as the callback routes the SDK's results to onSuccess,
            // onFailure and onVerificationRequired below.
            TcSdk.init(TcSdkOptions.Builder(activity, this).build())


            sdk = TcSdk.getInstance()
            // This returns false if getInstance yields null.
            sdk?.let {
                return it.isOAuthFlowUsable
            }
            false
        } catch (e: Exception) {
            TcSdk.clear()
            sdk = null
            false
        }
    }


    internal fun triggerEvent(exception: TrueCallCallBack) {
        // Emitting in a launched coroutine lets the SDK callbacks return at once. Because each
        // event gets its own launch on Dispatchers.Default, delivery order between events close
        // together is not guaranteed.
        scope.launch {
            Log.debug("TrueCallManager", "triggerEvent: ${exception::class.java.simpleName}")
            eventFlow.emit(exception)
        }
    }


    override fun onFailure(tcOAuthError: TcOAuthError) {
        Log.debug("TrueCallManager", "onFailure: ${tcOAuthError.errorCode} ${tcOAuthError.errorMessage}")
        triggerEvent(TrueCallCallBack.OnFailure(tcOAuthError))

    }

    override fun onSuccess(tcOAuthData: TcOAuthData) {
        Log.debug("TrueCallManager", "onSuccess: ")
        // The verifier attached here is the one generated when this instance was created.
        triggerEvent(TrueCallCallBack.OnSuccess(tcOAuthData, codeVerifier))


    }

    override fun onVerificationRequired(tcOAuthError: TcOAuthError?) {
        Log.debug("TrueCallManager", "onVerificationRequired: ")
        triggerEvent(TrueCallCallBack.OnVerificationRequired(tcOAuthError))
    }


    /**
     * The callbacks in this class produce only OnSuccess, OnFailure and OnVerificationRequired.
     * OnTrueCallerVisible and OnLocalFailure are not emitted by any of them.
     */
    sealed interface TrueCallCallBack {
        data class OnSuccess(val data: TcOAuthData, val codeVerifier: String) : TrueCallCallBack
        data class OnFailure(val exeception: TcOAuthError) : TrueCallCallBack
        data object OnTrueCallerVisible : TrueCallCallBack
        data class OnLocalFailure(val exeception: TrueCallerUnexpectedException) : TrueCallCallBack
        data class OnVerificationRequired(val exeception: TcOAuthError?) : TrueCallCallBack
    }
}
