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
        )

        // Key 14 says the coach mark is still to show; once shown it is cleared.
        fun isCoachmarkShown(): Boolean = !isEnabled()

        suspend fun setCoachMarkShown(shown: Boolean) = dataStoreManager.setData(14, !shown)

        // Key 16 holds the primary language id chosen in onboarding, -1 when none was.
        fun isLanguageSelected(): Long = dataStoreManager.getData(16, -1L)
}
