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

    // Each check runs only if the previous authenticator check did not throw.
    internal fun checkBiometricSupport(): Int {
        // Bit masks: 1 device credential, 2 weak and 4 strong biometrics, each set only when
        // canAuthenticate reports success (7 for all three); an unset biometricManager throws, is
        // caught, and gives 0.
        var supportLevel = 0
        try {
            if (biometricManager.canAuthenticate(BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS)
                supportLevel = supportLevel or 1
            if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS)
                supportLevel = supportLevel or 2
            if (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS)
                supportLevel = supportLevel or 4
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
