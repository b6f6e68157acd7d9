package com.fendelor.home.viewmodel.user

suspend fun UserHomeViewModel.loadMoreOnReachingEnd(listPosition: Int) {
    // Below position 80 the new hosts go in front of the current ones; from 80 they replace them.
    fetchAndUpdateOnlineHostList(forceRefresh = listPosition >= 80)
}
