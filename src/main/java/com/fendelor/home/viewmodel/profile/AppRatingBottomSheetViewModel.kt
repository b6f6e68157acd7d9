package com.fendelor.home.viewmodel.profile

import com.fendelor.analytics.events.profile.ProfileEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.AppRatingBottomSheetSideEffect
import com.fendelor.data.state.AppRatingBottomSheetState
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.utilities.manager.DataStoreManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class AppRatingBottomSheetViewModel @Inject constructor(
    private val genericUseCase: GenericUseCase,
    private val dataStoreManager: DataStoreManager,
    private val profileEventBridge: ProfileEventBridge
) : BaseViewModel<AppRatingBottomSheetState, AppRatingBottomSheetSideEffect>(),
    ProfileEventBridge by profileEventBridge {

    override fun createInitialState() = AppRatingBottomSheetState()

    /** The sheet's star index (0 to 4), the same value it draws the filled stars from. */
    fun onStartClick(rating: Int) {
        updateState { copy(currentRating = rating) }
    }

    /** Feedback is capped at 200 characters. */
    fun onFeedbackTextChange(text: String) {
        updateState { copy(feedBack = text.take(200)) }
    }

    fun onSubmitClick() = submitRating()

    fun onCloseClick() = dismissSheet()

    fun dismissSheet() {
        // The rating is sent as text even while it is still -1, so dismissing before choosing
        // reports "-1".
        trackAppRatingAction(state.value.source, "dismiss", state.value.currentRating.toString(), state.value.feedBack)
        postSideEffect(AppRatingBottomSheetSideEffect.Close)
    }

    fun submitRating() {
        launchCall {
            // -1 means no rating was chosen, and then nothing is tracked or sent.
            if (state.value.currentRating == -1) return@launchCall
            // Tracked before the network call, so a failed submit still records "submit".
            trackAppRatingAction(state.value.source, "submit", state.value.currentRating.toString(), state.value.feedBack)
            // currentRating is the 0-based star index, so one is added to send the star count.
            val result = genericUseCase.shareAppRating(state.value.currentRating + 1, state.value.feedBack)
            if (result.isSuccess) {
                val unity = dataStoreManager.getData(1, 1)
                // Four stars and above (index 3) get the Play Store side effect; lower ones get the
                // in-app one.
                if (state.value.currentRating >= 3) {
                    postSideEffect(AppRatingBottomSheetSideEffect.AppRatingSubmitPlayStore(unity))
                } else {
                    postSideEffect(AppRatingBottomSheetSideEffect.AppRatingSubmit(unity))
                }
            }

            // On failure the sheet closes through dismissSheet, which also records "dismiss" after
            // "submit".
            if (result.exceptionOrNull() != null) {
                dismissSheet()
            }
        }
    }
}
