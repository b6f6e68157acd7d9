package com.fendelor.commonui.viewmodel

/**
 * Writes the default screen value and then the first-open flag to the data store.
 */
private suspend fun ConnectoViewModel.checkAndUpdateDefaultScreen() {
    // Sequential suspends, so the flag is written only after this value.
    dataStoreManager.setData(40, 5)
    dataStoreManager.setData(44, true)
}
