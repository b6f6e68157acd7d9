/*
 * Turns each CallTrigger from the call manager into a navigation side effect or a UI state change.
 * The rating trigger encodes rating tags and report options as JSON strings and posts
 * NavigateToRating. The call-ended dialog records its result only for the current call. Timer
 * triggers start price or special pack fetches and choose the low-balance view: balanceView is 1
 * at two minutes, 2 at one minute and 3 at thirty seconds. Any trigger not listed is ignored.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.sideEffect.UserCallSideEffect
import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.getJson

/**
 * Handles Agora trigger handler in UserCallViewModel.
 */
internal suspend fun UserCallViewModel.handleAgoraTrigger(trigger: CallTrigger) {
    when (trigger) {
        is CallTrigger.Common.GotoRatingScreen -> {
            val ratingTagsLocal = state.value.ratingTags
            // Each tag is encoded on its own. A tag that fails to serialize becomes an empty
            // string instead of being dropped, so the list has as many entries as ratingTags.
            val jsonArray =
                ratingTagsLocal.map { it ->
                    try {
                        val string =
                            getJson().encodeToString(RatingOptionLocal.serializer(), it)
                        Log.d("JsonDeserialization", "encodeToString: $string $it")
                        string
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d("JsonDeserialization", "encodeToString: error ${e.message} $it")
                        ""
                    }
                }
            val reportOptionsLocal = state.value.reportOptions
            // This uses the same per-item encoding as the rating tags, where a failed option
            // becomes an empty string at its position.
            val reportOptionsString =
                reportOptionsLocal.map { it ->
                    try {
                        val string =
                            getJson().encodeToString(ReportOptionsLocal.serializer(), it)
                        Log.d("JsonDeserialization", "encodeToString: $string $it")
                        string
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d("JsonDeserialization", "encodeToString: error ${e.message} $it")
                        ""
                    }
                }
            // endStatus is read from the call manager's current state when the trigger arrives. It
            // is "report" if the call was reported, otherwise "end_call".
            val eventData =
                state.value.eventData.copy(
                    endStatus = if (callManager.callState.value.isReported) "report" else "end_call",
                )

            postSideEffect(
                UserCallSideEffect.NavigateToRating(
                    tagList = jsonArray,
                    reportOptions = reportOptionsString,
                    endCallEventData = eventData,
                ),
            )
        }

        is CallTrigger.Common.CallEndedDialog -> {
            // The ended result is set only when the trigger's callId matches the callId in
            // state.
            val has = state.value.callId == trigger.callId
            // A dialog for a different callId leaves the state untouched.
            if (has) {
                updateState {
                    copy(
                        callResult = CallResult.Ended(trigger.duration),
                        creatorCallStatus = trigger.isEndCall,
                    )
                }
            }
        }

        CallTrigger.Common.HideLowBalanceAlert -> {
            // Clearing callResult hides the alert. The next CallManagerState with timeRemaining
            // false sets InsufficientBalance again.
            updateState { copy(callResult = null) }
        }

        is CallTrigger.Common.GoBack -> {
            postSideEffect(UserCallSideEffect.Hangup)
        }

        is CallTrigger.CallTimer.OneMinute -> {
            // The wallet price fetch runs in its own coroutine, so the bottom sheet state is set
            // without waiting for it.
            launchCall { fetchWalletPacksPriceProvider() }
            updateState { copy(shouldShowRechargeBottomSheet = true, isOneMinute = true, balanceView = 2) }
        }

        is CallTrigger.CallTimer.ThirtySeconds -> {
            launchCall { fetchWalletPacksPriceProvider() }
            updateState { copy(shouldShowRechargeBottomSheet = true, isThirtySeconds = true, balanceView = 3) }
        }
        is CallTrigger.CallTimer.TwoMinutes -> {
            fetchSpecialRechargePack()
            // Unlike the one-minute and thirty-second triggers, this one does not open the
            // recharge bottom sheet.
            updateState { copy(isTwoMinutes = true, balanceView = 1) }
        }
        is CallTrigger.CallTimer.TimerStarted -> {
            // This opens the sheet but leaves balanceView as it was.
            updateState { copy(shouldShowRechargeBottomSheet = true, isTimerStarted = true) }
        }
        else -> Unit
    }
}
