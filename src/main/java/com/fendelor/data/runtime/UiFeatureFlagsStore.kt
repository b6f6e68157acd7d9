/*
 * UI flags kept as observable state; isOnlineEnable is nullable, so null is a third state
 * alongside true and false.
 */
package com.fendelor.data.runtime

import kotlinx.coroutines.flow.StateFlow

interface UiFeatureFlagsStore {
    val historyGreenDotShown: StateFlow<Boolean>
    val appLayover: StateFlow<Boolean>
    val isOnlineEnable: StateFlow<Boolean?>
    suspend fun setHistoryGreenDotShown(value: Boolean)
    suspend fun setAppLayover(value: Boolean)
    suspend fun setIsOnlineEnable(value: Boolean?)
}
