package com.fendelor.home.viewmodel.user

class DismissFreeCashDialogTask(
  private val homeViewModel: UserHomeViewModel,
  private val offerId: Long?,
) {
  suspend fun run() {
    // Remember the dismissed offer and mark the dialog as dismissed
    homeViewModel.dataStoreManager.setData(31, offerId)
    // Key 32 is the flag a successful claim resets to false.
    homeViewModel.dataStoreManager.setData(32, true)
  }
}
