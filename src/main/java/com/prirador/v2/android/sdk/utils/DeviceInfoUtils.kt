/*
 * Holds device facts as shared mutable state. DeviceIdProvider.provideDeviceId fills deviceId and
 * currentOtpHash, and each getAppInfo call refreshes isSilentAuthSupported. getAppInfo builds the
 * metadata JSON with every value as a string, Booleans included.
 */
package com.prirador.v2.android.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import org.json.JSONObject

/**
 * Facts about the app and device: the app info sent as metadata, the device id, the SMS hash and
 * whether silent network auth can run (a ready SIM).
 */
internal object DeviceInfoUtils {
    var deviceId: String = ""
    var currentOtpHash: String = ""
    var isSilentAuthSupported: Boolean = false

    fun getAppInfo(context: Context): JSONObject {
        val packageManager = context.packageManager
        val packageName = context.packageName
        val appInfo = JSONObject()
        appInfo.put("packageName", packageName)
        // A package that cannot be found gives an empty appVersion instead of an exception.
        val versionName = try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (_: PackageManager.NameNotFoundException) {
            ""
        }
        appInfo.put("appVersion", versionName)
        // This is the device's Android API level, such as "34", not a version of this library.
        appInfo.put("sdkVersion", Build.VERSION.SDK_INT.toString())
        // True when either of the two package names is installed; isInstalled maps
        // NameNotFoundException to false.
        appInfo.put("hasWhatsapp", (isInstalled(packageManager, "com.whatsapp") || isInstalled(packageManager, "com.whatsapp.w4b")).toString())
        appInfo.put("hasTruecaller", isInstalled(packageManager, "com.truecaller").toString())
        appInfo.put("appSignature", PriradorUtils.getAppSignatureHash(context))
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Only SIM_STATE_READY counts. A missing TelephonyManager or any other SIM state, such as
        // absent, gives false.
        isSilentAuthSupported = telephonyManager?.simState == TelephonyManager.SIM_STATE_READY
        appInfo.put("isSilentAuthSupported", isSilentAuthSupported.toString())
        return appInfo
    }

    private fun isInstalled(packageManager: PackageManager, packageName: String): Boolean =
        try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
}
