package com.fendelor.utilities.manager

import com.fendelor.generatedProto.UserPreferences
import kotlinx.coroutines.flow.SharedFlow

/**
 * Typed key/value store over UserPreferences. Key ids are listed in DataStoreManagerKeys; they
 * are not proto field numbers.
 */
interface DataStoreManager {
    /** -1 after clearData, -2 when a forced app update is asked for. */
    val globalTrigger: SharedFlow<Int>
    val dataLoadedFlow: SharedFlow<UserPreferences>

    fun <T> getData(keyId: Int, defaultValue: T): T
    suspend fun <T> setData(keyId: Int, value: T)
    fun triggerForeceAppUpdate()
    fun clearData()
}
