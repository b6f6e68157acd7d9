/*
 * Reads the device advertising ID on the IO dispatcher, saves it through the data store and
 * returns it. Any failure yields an empty string instead of an exception, so callers get no signal
 * that the lookup failed.
 */
package com.fendelor.analytics.manager

import android.content.Context
import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class ADIdManager @Inject constructor(
    @ApplicationContext val context: Context,
    private val dataStoreManager: DataStoreManager,
) {
    suspend fun fetchAndStoreAdId(): String {
        return withContext(Dispatchers.IO) {
            // An Error is caught silently while an Exception is logged. Both return "", the same
            // value returned for a missing ID.
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                val adId = adInfo.id ?: ""

                dataStoreManager.setData(
                    11,
                    adId
                )
                adInfo.id ?:""
            } catch (e: Error) {

                ""
            } catch (e: Exception) {
                Log.error("MyTag","Error getting Advertising ID: ${e.message}")
              ""
            }
        }
    }

}
