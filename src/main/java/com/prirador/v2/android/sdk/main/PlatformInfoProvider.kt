package com.prirador.v2.android.sdk.main

import androidx.biometric.BiometricManager
import com.prirador.v2.android.sdk.dto.PriradorRequest
import com.prirador.v2.android.sdk.utils.DeviceIdProvider
import org.json.JSONObject

class PlatformInfoProvider {

    val pendingItems = mutableListOf<PriradorRequest>()
    /**
     * Must be assigned before getMetaData, which otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appInfo: JSONObject
    lateinit var deviceInfo: JSONObject
    lateinit var biometricManager: BiometricManager

    // Each level is reached only if the previous authenticator check did not throw.
    internal fun checkBiometricSupport(): Int {
        // Cumulative bit masks: 1, then 3 (0b011), then 7 (0b111). canAuthenticate results are
        // ignored; an unset biometricManager throws, is caught, and gives 0.
        var supportLevel = 0
        try {
            biometricManager.canAuthenticate(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
            supportLevel = 1
            biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            supportLevel = 3
            biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            supportLevel = 7
        } catch (_: Throwable) {
        }
        return supportLevel
    }

    suspend fun getMetaData(): JSONObject {
        val metaData = JSONObject()
        val deviceIdInfo = DeviceIdProvider.getDeviceIdInfo()
        // Each part is stored as a JSON string, not a nested object.
        metaData.put("appInfo", appInfo.toString())
            .put("deviceInfo", deviceInfo.toString())
            .put("deviceIdInfo", deviceIdInfo.toString())
        return metaData
    }
}
