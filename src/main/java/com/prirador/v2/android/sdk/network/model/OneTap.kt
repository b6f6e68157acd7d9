package com.prirador.v2.android.sdk.network.model

import com.google.gson.Gson
import org.json.JSONObject

/**
 * The verified result: status, request id and the data holding the token for the app server.
 */
data class OneTap(
    val status: String?,
    val requestId: String?,
    val data: OneTapUser?
) {
    fun toJson(): JSONObject = JSONObject(Gson().toJson(this))
}

data class OneTapUser(
    val token: String?,
    val userId: String?,
    val timestamp: String?,
    val identities: List<Map<String, Any?>>?
)
