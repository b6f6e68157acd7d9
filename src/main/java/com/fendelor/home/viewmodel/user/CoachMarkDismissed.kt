/*
 * Stores false under data-store key 14 once the coach mark is dismissed.
 */
package com.fendelor.home.viewmodel.user

suspend fun UserHomeViewModel.coachMarkDismissed() {
    dataStoreManager.setData(14, false)
}
