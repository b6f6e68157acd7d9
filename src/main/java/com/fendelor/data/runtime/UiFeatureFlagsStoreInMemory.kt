/*
 * Keeps UI flag state in memory for the singleton's lifetime, seeding all three flows from
 * RuntimeConstants at construction. Setters replace the current value. StateFlow emits nothing
 * when the new value equals the current one, so setting a flag to the value it already holds does
 * not notify collectors again.
 */
package com.fendelor.data.runtime

import com.fendelor.data.util.RuntimeConstants
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class UiFeatureFlagsStoreInMemory @Inject constructor() : UiFeatureFlagsStore {
    private val _historyGreenDotShown = MutableStateFlow(RuntimeConstants.historyGreenDotShown)
    override val historyGreenDotShown: StateFlow<Boolean> = _historyGreenDotShown

    private val _appLayover = MutableStateFlow(RuntimeConstants.appLayover)
    override val appLayover: StateFlow<Boolean> = _appLayover

    /**
     * isOnlineEnable is read once here, and its result, null included, seeds the flow.
     */
    private val _isOnlineEnable = MutableStateFlow(RuntimeConstants.isOnlineEnable)
    override val isOnlineEnable: StateFlow<Boolean?> = _isOnlineEnable

    override suspend fun setHistoryGreenDotShown(value: Boolean) {
        _historyGreenDotShown.value = value
    }

    override suspend fun setAppLayover(value: Boolean) {
        _appLayover.value = value
    }

    /**
     * Accepts null, which collectors receive as a value distinct from false.
     */
    override suspend fun setIsOnlineEnable(value: Boolean?) {
        _isOnlineEnable.value = value
    }
}
