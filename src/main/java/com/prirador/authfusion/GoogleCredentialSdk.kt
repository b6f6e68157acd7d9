package com.prirador.authfusion

import org.json.JSONObject

/**
 * Google sign-in of the optional fusion module (com.prirador.fusiongoogle), loaded by reflection.
 * It signs in with the given params and calls onResult with the SSO response.
 */
interface GoogleCredentialSdk {
    fun signIn(params: JSONObject, onResult: (JSONObject) -> Unit)
}
