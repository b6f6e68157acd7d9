package com.prirador.authfusion

import org.json.JSONObject

/**
 * Facebook sign-in of the optional fusion module (com.prirador.fusionmeta), loaded by reflection.
 * It signs in with the given params and calls onResult with the SSO response.
 */
interface FacebookSignInSdk {
    fun signIn(params: JSONObject, onResult: (JSONObject) -> Unit)
}
