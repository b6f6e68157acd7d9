// Stand-in for the Truecaller OAuth SDK (a sign-in service, not served by Maven Central): only the members the
// app calls. It plays the Truecaller app being present and the person agreeing: getAuthorizationCode answers
// the callback with an authorization code for the state and scopes that were set: the code the setting
// `truecaller.authorizationCode` names (the one the backend stand-in can exchange for this phone's number), else a fresh one.
// With the setting `truecaller.absent` the Truecaller app is missing: the OAuth flow is not usable.
package com.truecaller.android.sdk.oAuth

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import java.util.UUID

interface TcOAuthCallback {
    fun onSuccess(tcOAuthData: TcOAuthData)
    fun onFailure(tcOAuthError: TcOAuthError)
    fun onVerificationRequired(tcOAuthError: TcOAuthError?)
}

class TcOAuthData(val authorizationCode: String, val state: String, val scopesGranted: List<String>)

class TcOAuthError(val errorCode: Int, val errorMessage: String)

class TcSdkOptions private constructor(val context: Context, val callback: TcOAuthCallback) {
    class Builder(private val context: Context, private val callback: TcOAuthCallback) {
        fun build() = TcSdkOptions(context, callback)
    }
}

class TcSdk private constructor(private val options: TcSdkOptions) {
    private var state: String? = null
    private var scopes: Array<String> = emptyArray()
    private var codeChallenge: String? = null

    val isOAuthFlowUsable: Boolean get() = System.getProperty("truecaller.absent") == null

    fun setOAuthState(state: String) { this.state = state }
    fun setOAuthScopes(scopes: Array<String>) { this.scopes = scopes }
    fun setCodeChallenge(codeChallenge: String) { this.codeChallenge = codeChallenge }

    fun getAuthorizationCode(activity: FragmentActivity) {
        val callback = options.callback
        Handler(Looper.getMainLooper()).post {
            val state = state
            if (state == null || codeChallenge == null) callback.onFailure(TcOAuthError(1, "state or code challenge not set"))
            else callback.onSuccess(TcOAuthData(System.getProperty("truecaller.authorizationCode") ?: UUID.randomUUID().toString(), state, scopes.toList()))
        }
    }

    companion object {
        private var instance: TcSdk? = null

        @JvmStatic fun init(options: TcSdkOptions) { instance = TcSdk(options) }
        @JvmStatic fun getInstance(): TcSdk = instance ?: throw IllegalStateException("TcSdk.init was not called")
        @JvmStatic fun clear() { instance = null }
    }
}
