package com.fendelor.commonui.viewmodel

import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.AfDataForDataStore
import com.fendelor.utilities.helper.getJson
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.serialization.serializer

/**
 * Performs initial application startup and sets up data listeners:
 * - Initializes application state from persistent storage.
 * - Launches a coroutine that listens to data store updates, decodes the AppsFlyer data from JSON
 *   and hands it to the analytics manager.
 */
internal suspend fun ConnectoViewModel.startUp() {
    // Runs to completion before the afData listener is launched.
    initializeState()
    launchCallIO {
        // Only changes to afData trigger a decode; updates to other preferences are skipped.
        dataStoreManager.dataLoadedFlow.distinctUntilChangedBy { it.afData }.collect { preferences ->
            Log.d("ConnectoViewModel", "listenToDataStoreAfData: ${preferences.afData}")
            val afData = preferences.afData
            // Any decode failure is caught, logged and turned into null, so the collector keeps
            // running.
            val store = try {
                val json = getJson()
                json.decodeFromString(json.serializersModule.serializer<AfDataForDataStore>(), afData ?: "")
                    .also { decoded -> Log.d("JsonDeserialization", "decodeFromString: $decoded -> $afData") }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.i(
                    "JsonDeserialization",
                    "decodeFromString: error ${e.message} $afData"
                )
                null
            }
            // Only a successfully decoded value reaches the analytics manager.
            if (store != null) {
                Log.d("ConnectoViewModel", "afData listenToDataStoreAfData: $store")
                analyticManager.setAfData(store)
            }
        }
    }
}
