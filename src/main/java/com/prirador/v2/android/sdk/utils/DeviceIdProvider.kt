/*
 * provideDeviceId has to run first. It reads the Android id at once, sets the device id and SMS
 * hash in DeviceInfoUtils, and starts two reads on an IO scope: the advertising id and the SIM
 * details. getDeviceIdInfo then awaits those Deferreds and copies every non-null pair into one
 * JSONObject, key to value. If called before provideDeviceId, it waits on nothing and returns an
 * empty object.
 */
package com.prirador.v2.android.sdk.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import org.json.JSONObject
import java.util.UUID

/**
 * Identifiers of the device sent with every call: the Android id, the advertising id (read in the
 * background) and the SIM details (read in the background).
 */
internal object DeviceIdProvider {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    var androidId: Pair<String, String>? = null
    var adId: Pair<String, String>? = null
    var customInfoDeferred: Deferred<Pair<String, String>?>? = null
    private var adIdDeferred: Deferred<Pair<String, String>?>? = null

    @SuppressLint("HardwareIds")
    fun provideDeviceId(activity: Activity) {
        val context = activity.applicationContext
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // A null or blank id leaves androidId null, so getDeviceIdInfo leaves that key out.
        androidId = if (id.isNullOrBlank()) null else "androidId" to id
        // The device id is the Android id, or a random one when the system gives none.
        DeviceInfoUtils.deviceId = id?.takeIf { it.length >= 11 } ?: UUID.randomUUID().toString()
        DeviceInfoUtils.currentOtpHash = PriradorUtils.getAppSignatureHash(context)
        adIdDeferred = scope.async {
            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // The result is also stored in adId. If the lookup throws, the Deferred yields
                // null and adId keeps any earlier value, which getDeviceIdInfo then uses.
                info.id?.let { "adId" to it }.also { adId = it }
            } catch (e: Exception) {
                null
            }
        }
        customInfoDeferred = scope.async {
            "simDetails" to SimDetailProvider(context).getSimDetails().toString()
        }
    }

    suspend fun getDeviceIdInfo(): JSONObject {
        val info = JSONObject()
        putSafe(info, androidId)
        putSafe(info, adIdDeferred?.await() ?: adId)
        putSafe(info, customInfoDeferred?.await())
        return info
    }

    fun putSafe(json: JSONObject, value: Pair<String, String>?) {
        if (value == null) return
        try {
            json.put(value.first, value.second)
        } catch (_: Exception) {
        }
    }
}
