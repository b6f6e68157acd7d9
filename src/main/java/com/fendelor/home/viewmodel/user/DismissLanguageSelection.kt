/*
 * Hides the language prompt in state, then persists that choice under key 24.
 */
package com.fendelor.home.viewmodel.user

suspend fun UserHomeViewModel.dismissLanguageSelection() {
    updateState(UserHomeStateUpdater.DismissLanguageSelection)
    dataStoreManager.setData(24, "DO_NOT_SHOW_LANGUAGE_SELECTION")
}
