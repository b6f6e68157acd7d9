package com.fendelor.home.viewmodel.user

suspend fun UserHomeViewModel.handleShowOnlinePopup(languageCode: String) {
    val onlineHostsResult = homeRepo.getOnlineHostsVibely(2, languageCode)
    onlineHostsResult
        .onSuccess { hosts ->
            if (hosts?.isNotEmpty() == true) {
                updateState(FeedStateReducer.ShowOnlineList(hosts))
            }
        }
        .onFailure { throwable ->
            handleError(
                throwable,
                { showErrorToast(throwable) },
                { logError(throwable) }
            )
        }
}
