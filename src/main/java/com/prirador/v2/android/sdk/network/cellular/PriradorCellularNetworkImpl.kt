/*
 * Requests a cellular network with internet capability and waits up to networkTimeoutMillis for
 * it. It then binds the whole process to that network, calls the SNA URL through SekuraAPI, and
 * afterwards unbinds the process and releases the request. The callback lives in a local var so
 * the cancellation, no-network and finally paths can each unregister it.
 */
package com.prirador.v2.android.sdk.network.cellular

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import com.prirador.v2.android.sdk.network.api.SekuraAPI
import com.prirador.v2.android.sdk.utils.ApiResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Asks the system for the cellular network, binds the process to it for the SNA call, then
 * releases it. No cellular network within the timeout gives an error.
 */
class PriradorCellularNetworkImpl(
    context: Context,
    private val sekuraAPI: SekuraAPI,
    private val networkTimeoutMillis: Long = 5_000
) : PriradorCellularNetwork {
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override suspend fun requestOverCellular(uri: Uri): ApiResponse<Any?> {
        var callback: ConnectivityManager.NetworkCallback? = null
        // withTimeoutOrNull turns a wait past networkTimeoutMillis (5 000 ms by default) into
        // null, so a timeout reaches the same branch as onUnavailable.
        val network = try { withTimeoutOrNull(networkTimeoutMillis) {
            suspendCancellableCoroutine<Network?> { cont ->
                val request = NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build()
                callback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        // The isActive guard stops a second onAvailable, or a callback arriving
                        // after the timeout cancelled the wait, from resuming the continuation
                        // again.
                        if (cont.isActive) cont.resume(network)
                    }

                    override fun onUnavailable() {
                        if (cont.isActive) cont.resume(null)
                    }
                }
                connectivityManager.requestNetwork(request, callback!!)
            }
        } } catch (e: CancellationException) {
            // Only outside cancellation reaches here. The request is released before rethrowing,
            // so the cancellation still propagates.
            callback?.let { runCatching { connectivityManager.unregisterNetworkCallback(it) } }
            throw e
        }
        if (network == null) {
            callback?.let { runCatching { connectivityManager.unregisterNetworkCallback(it) } }
            return ApiResponse.Error(
                JSONObject().put("cause", "cellular_unavailable").put("brief", "Mobile data network is not available.")
            )
        }
        return try {
            // Binding makes sockets the process opens afterwards, including this Retrofit call,
            // use the cellular network even when another network is the default. A non-2xx reply
            // becomes an Error with a brief such as HTTP 404.
            connectivityManager.bindProcessToNetwork(network)
            val response = sekuraAPI.callSnaUrl(uri.toString())
            if (response.isSuccessful) ApiResponse.Success(response.body())
            else ApiResponse.Error(
                JSONObject().put("cause", "sna_http_error").put("brief", "HTTP ${response.code()}")
            )
        } finally {
            // Unbinding in finally restores the default network even when callSnaUrl throws;
            // otherwise the whole app's later requests would stay on cellular.
            connectivityManager.bindProcessToNetwork(null)
            callback?.let { runCatching { connectivityManager.unregisterNetworkCallback(it) } }
        }
    }
}
