/*
 * Turns home-offer countdown callbacks into view state. Remaining-time ticks update the displayed
 * time and pick a FOMO animation, while time-up clears both the animation and the offer. All other
 * callbacks, including null, are ignored.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.TimerCallBack

class TimerCallbackHandler(private val homeViewModel: UserHomeViewModel) {
  suspend operator fun invoke(timerCallBack: TimerCallBack?) {
    val viewModel = homeViewModel
    when (timerCallBack) {
      is TimerCallBack.HomeOfferCountDown.TimeRemaining -> {
        val expirtTimeRemaining = timerCallBack
        viewModel.updateState {
          copy(
            offerRemainingTime = expirtTimeRemaining.expiryTime,
            offerRemainingTimeMMSS = expirtTimeRemaining.remainingTime,
            fomoAnimationState =
              if (expirtTimeRemaining.expiryTime <= FomoAnimationCard.FOMO_TIME_LIMIT) {
                FomoAnimationCard.EXPIRY
              } else {
                FomoAnimationCard.STILL_TIME
              },
          )
        }
      }
      is TimerCallBack.HomeOfferCountDown.TimeUp -> {
        viewModel.updateState { copy(fomoAnimationState = null) }
        Log.d("UserHomeViewModel", "onHomeOfferTimeUp: ")
        // The offer is removed in its own update, after the animation state has been cleared.
        viewModel.updateState { copy(offer = null) }
      }
      else -> {}
    }
  }
}
