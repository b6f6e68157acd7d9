/*
 * Reapplies the current filters, bumps the refresh counter and clears the tracked visible hosts.
 * It then reloads metadata, balance and profile, connects to RTM only when no token is held, and
 * refetches hosts before resetting the realtime list.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.utilities.Log
import kotlinx.coroutines.delay

suspend fun UserHomeViewModel.refreshHome() {
    applyFilterList(state.value.filterList)
    updateState(UserHomeStateUpdater.RefreshCall)
    _onlineHostsState.value =
        _onlineHostsState.value.copy(ptrCounter = _onlineHostsState.value.ptrCounter + 1)
    delay(50)
    visibleHostIds.clear()
    getHomeMetaData()
    refreshUserBalance()
    sendAppdFlyerId()
    getProfile()
    Log.d("UserHomeViewModel", "abc: 0")
    if (state.value.rtmToken.isEmpty()) {
        connectToRtm()
    }
    fetchOnlineHosts()
    clearRealtimeList(showEmpty = true, isRefresh = true)
    Log.d("UserHomeViewModel", "clearVisibleIndexes: ")
    updateState(UserHomeStateUpdater.HeaderData(currencyFormatter.getSymbol()))
}
