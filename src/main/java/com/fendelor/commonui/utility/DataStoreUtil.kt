package com.fendelor.commonui.utility

import com.fendelor.utilities.manager.DataStoreManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance. A null or non-Boolean stored value makes the cast throw.
 */
@Singleton
class DataStoreUtil @Inject constructor(
        val dataStoreManager: DataStoreManager
) {
        // Preference key 14 holds the enabled flag; defaults to false when unset.
        fun isEnabled(): Boolean = dataStoreManager.getData(
                14,
                false
        ) as Boolean
}
