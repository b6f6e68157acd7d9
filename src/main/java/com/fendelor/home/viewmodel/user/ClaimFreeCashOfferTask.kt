/*
 * Claims a free cash offer through the payment repository and acts on the result. On failure, the
 * error goes to handleError with a toast action for the internet case and another for other
 * errors. On success, it updates the stored flags, clears the offer from state, logs an analytics
 * event, shows the returned message and refreshes the balance.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.formatLongPaiseAsRupees

class ClaimFreeCashOfferTask(
  private val homeViewModel: UserHomeViewModel,
  private val offerId: Long?,
) {
  suspend fun run() {
    val viewModel = homeViewModel
    // offerId must be non-null here, because a null value throws before any request is made.
    val result = viewModel.paymentRepository.claimFreeCashOffer(offerId!!)
    if (result.isFailure) {
      val error = result.exceptionOrNull()!!
      viewModel.handleError(
        error = error,
        onInternetException = UserHomeErrorToastAction(viewModel, error, 0),
        onError = UserHomeErrorToastAction(viewModel, error, 1),
      )
    } else {
      // getOrThrow cannot throw here because failures took the other branch, and it yields the
      // message shown in the toast below.
      val successMessage = result.getOrThrow()
      Log.d("UserHomeViewModel", "claimFreeCashOffer: Success")
      if (!viewModel.dataStoreUtil.isEnabled()) {
        Log.d("UserHomeViewModel", "claimFreeCashOffer: Success Show Coachmark")
        // Flag the free cash coachmark to be shown
        viewModel.dataStoreManager.setData(14, true)
      }
      // Reset the free cash dialog dismissed flag
      viewModel.dataStoreManager.setData(32, false)
      viewModel.updateState { copy(freeCashOfferData = null) }
      viewModel.analyticManager.logEvent(
        eventName = "free_cash_popup_action",
        properties =
          mapOf(
            "screen" to "home",
            "action" to "claim_now",
            "talk_time_claimed" to
              viewModel.state.value.freeCashOfferData?.amount.formatLongPaiseAsRupees(),
          ),
      )
      viewModel.postSideEffect(UserHomeSideEffect.ShowToastSideEffect(successMessage))
      viewModel.refreshUserBalance()
    }
  }
}
