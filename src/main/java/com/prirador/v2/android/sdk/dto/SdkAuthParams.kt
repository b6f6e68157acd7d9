/*
 * Holds the parameters of a sign-in request and writes them as a flat JSON object. Only
 * channelType is readable from outside; the rest are private and reach callers only through
 * toJson. authorizedAccounts defaults to false, while autoSelectable and verifiedPhone default to
 * true.
 */
package com.prirador.v2.android.sdk.dto

import org.json.JSONArray
import org.json.JSONObject

internal data class SdkAuthParams(
    private val nonce: String,
    private val clientId: String,
    val channelType: PriradorChannelType,
    private val permissions: List<String>,
    private val authorizedAccounts: Boolean = false,
    private val autoSelectable: Boolean = true,
    private val verifiedPhone: Boolean = true
) {

    internal fun toJson(): JSONObject {
        return JSONObject().apply {
            put("nonce", nonce)
            put("clientId", clientId)
            put("channelType", channelType)
            // The list is wrapped in a JSONArray so permissions serialize as a JSON array.
            put("permissions", JSONArray(permissions))
            put("authorizedAccounts", authorizedAccounts)
            put("autoSelectable", autoSelectable)
            put("verifiedPhone", verifiedPhone)
        }
    }
}
