package com.prirador.longclaw.tc

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Truecaller one-tap consent. Opens the Truecaller app on the consent deep link for the server's
 * state; Truecaller returns to the app with the authorization code (or an error) in the intent,
 * which the app hands to [onResult]. Without the Truecaller app the consent fails at once.
 */
class PriradorTrueCaller(
    private val context: Context,
    private val listener: TrueCallerResultListener
) {
    fun authenticate(state: String) {
        if (!isTruecallerInstalled()) {
            listener.onFailure(OTOAuthError(OTOAuthError.TRUECALLER_NOT_INSTALLED, "Truecaller app is not installed"))
            return
        }
        pending = this
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("truecallersdk://truesdk?state=$state"))
            .setPackage(TRUECALLER_PACKAGE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            pending = null
            listener.onFailure(OTOAuthError(OTOAuthError.NO_RESULT, e.message))
        }
    }

    private fun isTruecallerInstalled(): Boolean =
        try {
            context.packageManager.getPackageInfo(TRUECALLER_PACKAGE, 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }

    private fun deliver(intent: Intent) {
        val code = intent.getStringExtra(EXTRA_AUTHORIZATION_CODE)
        val errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, OTOAuthError.USER_DENIED)
        when {
            !code.isNullOrBlank() -> listener.onSuccess(OTOAuthData(code, intent.getStringExtra(EXTRA_STATE)))
            intent.getBooleanExtra(EXTRA_VERIFICATION_REQUIRED, false) ->
                listener.onVerificationRequired(OTOAuthError(errorCode, intent.getStringExtra(EXTRA_ERROR_MESSAGE)))
            else -> listener.onFailure(OTOAuthError(errorCode, intent.getStringExtra(EXTRA_ERROR_MESSAGE)))
        }
    }

    companion object {
        const val TRUECALLER_PACKAGE = "com.truecaller"
        const val EXTRA_AUTHORIZATION_CODE = "tc_authorization_code"
        const val EXTRA_STATE = "tc_state"
        const val EXTRA_ERROR_CODE = "tc_error_code"
        const val EXTRA_ERROR_MESSAGE = "tc_error_message"
        const val EXTRA_VERIFICATION_REQUIRED = "tc_verification_required"
        private var pending: PriradorTrueCaller? = null

        /** Hands the intent Truecaller returned with to the waiting consent; true if one was waiting. */
        fun onResult(intent: Intent?): Boolean {
            if (intent == null) return false
            if (!intent.hasExtra(EXTRA_AUTHORIZATION_CODE) && !intent.hasExtra(EXTRA_ERROR_CODE)) return false
            val consent = pending ?: return false
            pending = null
            consent.deliver(intent)
            return true
        }
    }
}
