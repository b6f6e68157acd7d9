/*
 * Builds the flat string map sent for one event: fixed SDK fields and identifiers from
 * PriradorSDK, a UTC timestamp, device info, and the caller's params as one JSON string. Those
 * params are changed in place, gaining the current request and every app info value.
 * createErrorObject separately wraps a code and a message in a JSON object.
 */
package com.prirador.v2.android.sdk.utils

import com.google.gson.Gson
import com.prirador.v2.android.sdk.main.PriradorSDK
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

internal object Utility {
    /**
     * The zone is set to UTC so the literal Z suffix is accurate; output has millisecond
     * precision.
     */
    private val timestampFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private val gson = Gson()

    /**
     * creates an error object
     */
    fun createErrorObject(errorCode: String, errorMessage: String): JSONObject{
        val reply = JSONObject()
        reply.put("errorCode", errorCode)
        reply.put("errorMessage", errorMessage)
        return reply
    }

    fun buildEventPayload(eventName: String, eventParams: JSONObject): HashMap<String, String> {
        val payload = HashMap<String, String>()
        try {
            payload["event_name"] = eventName
            payload["platform"] = "android-headless"
            payload["sdk_version"] = "0.5.5"

            payload["inid"] = PriradorSDK.installationId
            payload["tsid"] = PriradorSDK.sessionId
            payload["mid"] = PriradorSDK.appId
            // Uses the current nextEventId, then increments it, so every built payload advances the
            // counter.
            payload["event_id"] = (PriradorSDK.nextEventId++).toString()

            val request = PriradorSDK.request?.toJson()
            if(request != null){
                // The request is stored as a JSON string nested inside the params.
                eventParams.put("request", request.toString())
            }

            val timestamp = timestampFormat.format(System.currentTimeMillis())
            payload["event_timestamp"] = timestamp

            val providerInstance = PriradorSDK.platformInfoProvider
            payload["device_info"] = providerInstance.deviceInfo.toString()

            if(PriradorSDK.asId.isNotBlank()) {
                payload["mtid"] = PriradorSDK.asId
            }

            // copy the app info values into the event params
            val appInfo = providerInstance.appInfo
            val keys = appInfo.keys()
            while (keys.hasNext()) {
                // App info keys overwrite caller params of the same name, and each value is stored
                // as a string.
                val key = keys.next() ?: continue
                eventParams.put(key, appInfo.optString(key, ""))
            }
            payload["event_params"] = eventParams.toString()
            return payload
        } catch (e: JSONException){
        }
        // After a JSONException the fields already set are returned without event_params, and the
        // event id stays consumed.
        return payload
    }
}
