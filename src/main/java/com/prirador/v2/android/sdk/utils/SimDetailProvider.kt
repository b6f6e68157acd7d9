/*
 * Builds a JSON snapshot of the active network's transport and, when the SIM is ready, of its
 * carrier. The transport type is always put first. A SIM in any state other than ready ends the
 * method with only isSimInserted set to "false" beside it. Otherwise the result also holds
 * isSimInserted "true", a carriers array with at most one entry, and isMobileNetworkEnabled on
 * Android O and above; all flags are stored as strings, not booleans.
 */
package com.prirador.v2.android.sdk.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import org.json.JSONArray
import org.json.JSONObject

class SimDetailProvider(
    private val context: Context
) {
    fun getSimDetails(): JSONObject {
        val result = JSONObject()

        // Get connectivity details
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }

        // Determine the active network type
        val currentTransportType = when {
            networkCapabilities == null -> "No internet connection"
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile Data"
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> "LoWPAN"
            else -> "Unknown"
        }
        result.put("currentTransportType", currentTransportType)

        // Get SIM details
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (telephonyManager.simState != TelephonyManager.SIM_STATE_READY) {
            result.put("isSimInserted", "false")
            return result
        }

        val carrierName = telephonyManager.networkOperatorName ?: ""
        val isoCountryCode = telephonyManager.simCountryIso ?: ""
        val simOperator = telephonyManager.simOperator ?: ""

        val isDataEnabled = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                telephonyManager.isDataEnabled
            }

            else -> {
                // Below O, data counts as enabled only while a data connection is up.
                telephonyManager.dataState == TelephonyManager.DATA_CONNECTED
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result.put("isMobileNetworkEnabled", isDataEnabled.toString())
        }

        result.put("isSimInserted", "true")
        val carrierArray = JSONArray()
        try {
            val carrier = JSONObject()
            carrier.put("carrierName", carrierName)
            carrier.put("isoCountryCode", isoCountryCode)

            // Extract network code from simOperator
            val mobileNetworkCode = simOperator.substring(3)
            carrier.put("mobileNetworkCode", mobileNetworkCode)

            val mobileCountryCode = simOperator.substring(0, 3)
            carrier.put("mobileCountryCode", mobileCountryCode)

            carrierArray.put(carrier)
        } catch (e: Exception) {
            // a too short operator code leaves the carriers array empty
        }

        // Present whenever the SIM is ready, even if empty.
        result.put("carriers", carrierArray)

        return result
    }
}
