package com.fendelor.home.viewmodel.user

suspend fun UserHomeViewModel.loadMoreOnReachingEnd(listPosition: Int) {
    // Positions below 80 refetch without paging, and 80 or above requests more.
    fetchAndUpdateOnlineHostList(loadMore = listPosition >= 80)
}
