/*
 * Fetches an RTM token for the stored user id, saves both in state and hands the token to
 * sendSignal, while a failed request calls rtmApiFailure.
 */
package com.fendelor.home.viewmodel.user

class ConnectToRtmTask(private val homeViewModel: UserHomeViewModel) {
  suspend fun run() {
    val viewModel = homeViewModel
    if (viewModel.state.value.rtmToken.isNotEmpty()) return

    val userId =
      (viewModel.dataStoreManager.getData(0, -1L) as Number).toLong()
    val rtmResponse = viewModel.callUseCase.getRtmToken(userId)

    if (rtmResponse.isSuccess) {
      val rtmData = rtmResponse.getOrNull() ?: return
      // -1 is the fallback when no user id is stored, and in that case nothing is saved or
      // signalled.
      if (userId == (-1).toLong()) return

      viewModel.updateState {
        copy(
          rtmToken = rtmData.rtmToken,
          userId = userId,
        )
      }
      viewModel.callManager.sendSignal(rtmData.rtmToken)
    } else {
      viewModel.rtmApiFailure()
    }
  }
}
