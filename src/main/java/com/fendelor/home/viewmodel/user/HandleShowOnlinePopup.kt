/*
 * Fetches online hosts for the given language. Only a non-null, non-empty list is stored, and
 * storing it also clears the dismissed flag. Failures go to handleError with two toast actions.
 */
package com.fendelor.home.viewmodel.user

suspend fun UserHomeViewModel.handleShowOnlinePopup(languageCode: String) {
    homeRepo.getOnlineHostsVibely(2, languageCode)
        .onSuccess { hosts ->
            if (hosts?.isNotEmpty() == true) {
                updateState { copy(showOnlineOnAppOpen = showOnlineOnAppOpen.copy(creatorList = hosts, dismissUi = false)) }
            }
        }
        .onFailure { throwable ->
            handleError(
                throwable,
                UserHomeErrorToastAction(this, throwable, 0),
                UserHomeErrorToastAction(this, throwable, 1)
            )
        }
}
