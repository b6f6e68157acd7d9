package com.prirador.longclaw.tc

import kotlinx.coroutines.CompletableDeferred

/**
 * Receives the outcome of a Truecaller one-tap consent.
 */
interface TrueCallerResultListener {
    fun onSuccess(data: OTOAuthData)

    fun onFailure(error: OTOAuthError)

    fun onVerificationRequired(data: OTOAuthError?)

    /** Prepares the result the callbacks above complete. */
    suspend fun startAuthentication(): CompletableDeferred<Pair<OTOAuthError?, OTOAuthData?>>
}
