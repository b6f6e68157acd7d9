/*
 * Tracks the device's connectivity as an Int code (WIFI, NETWORK or NO_INTERNET) and publishes
 * changes through a shared flow. The callback from getNetworkCallBack classifies capabilities with
 * getNetworkState and stores the result in networkState. It emits on an IO scope only when the new
 * code differs from the stored one, except in onLost, which always emits. While
 * connectivityManager is null and no capabilities are passed in, every query returns NO_INTERNET.
 */
package com.fendelor.utilities.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.fendelor.utilities.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@Singleton
class NetworkManager @Inject constructor(
    @ApplicationContext val context: Context
){
    companion object {
        const val TAG = "NetworkManager"
        const val NO_INTERNET = -1
        const val NETWORK = 2
        const val WIFI = 3
    }

    /**
     * Starts at -2, which matches no code, so the first classified state always differs and is
     * emitted.
     */
    private var networkState = CURRENT_NETWORK_INIT_STATE
    private val scope by lazy { CoroutineScope(Dispatchers.IO) }
    // Set and registered by SocketManager on start.
    internal var connectivityManager: ConnectivityManager? = null
    /**
     * With no replay configured, only collectors that are active at the moment of emission receive
     * a state.
     */
    private val mutableEvents = MutableSharedFlow<Int>()
    internal var networkCallback: NetworkStateCallback? = null

    val events = mutableEvents.asSharedFlow()

    fun getNetworkState(currentNetworkCapability: NetworkCapabilities?): Int {
        // Capabilities passed in take precedence. Otherwise the active network's capabilities are
        // looked up, and a missing manager or network gives NO_INTERNET.
        val capabilities = currentNetworkCapability ?: connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork)
        Log.d(TAG, "getNetworkState: $capabilities")
        // Wi-Fi is checked first, so a network that has both transports reports WIFI (3).
        return when {
            // connected to wifi
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> {
                Log.d(TAG,"getNetworkState: WIFI")
                WIFI
            }
            // connected to the mobile provider's data plan
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> {
                Log.d(TAG,"getNetworkState: NETWORK")
                NETWORK
            }
            else -> {
                NO_INTERNET
            }
        }
    }

    internal fun getNetworkCallBack() = NetworkStateCallback(this)

    fun isInternetAvailable():Boolean{
        // The log message calls getNetworkState twice more, and each call queries the system on
        // its own.
        Log.d(TAG, "isInternetAvailable: ${getNetworkState(null)} $NO_INTERNET ${getNetworkState(null) != NO_INTERNET}")
        return (getNetworkState(null) != NO_INTERNET)
    }

    internal class NetworkStateCallback(private val manager: NetworkManager) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Log.d(TAG, "onAvailable:")
            val state = manager.getNetworkState(null)
            // emit only when the state actually changed
            if (manager.networkState != state) {
                manager.networkState = state
                // UNDISPATCHED runs the emit on the callback's thread until its first suspension,
                // so emission begins before the callback returns.
                manager.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    manager.mutableEvents.emit(state)
                }
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            Log.d(TAG, "onCapabilitiesChanged: ")
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Classifies the capabilities this callback received rather than those of the active
            // network.
            manager.emitNetworkState(manager.getNetworkState(networkCapabilities))
        }

        override fun onLost(network: Network) {
            Log.d(TAG, "onLost: ")
            // a lost network is always reported, even if the state was already NO_INTERNET
            manager.networkState = NO_INTERNET
            manager.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                manager.mutableEvents.emit(NO_INTERNET)
            }
        }
    }

    private fun emitNetworkState(networkState: Int){
        Log.d(NetworkManager.TAG, "throwNetworkState: ${this.networkState} $networkState")
        // For example, stored 3 and new 3 does nothing, while new 2 stores 2 and emits 2.
        if(this.networkState != networkState) {
            this.networkState = networkState
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                mutableEvents.emit(
                    networkState
                )
            }
        }
    }

}

private const val CURRENT_NETWORK_INIT_STATE =-2
