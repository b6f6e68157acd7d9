/*
 * Confirms a recharge from the in-call sheet: it picks a pack, reports it, hides the recharge
 * sheet and posts a navigation to recharge. The pack is selectedPack when set, otherwise the entry
 * at selectedRechargePackIndex in rechargePacks; if neither yields a pack, nothing is reported,
 * hidden or posted.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.data.RechargePack
import com.fendelor.data.sideEffect.UserCallSideEffect
import com.fendelor.utilities.Log

class RechargeConfirmAction(
    private val viewModel: UserCallViewModel
) : (Boolean) -> Unit {

    override fun invoke(timeRunOut: Boolean) {
        val scoreResetIndex = viewModel.state
        val reward = scoreResetIndex.value.selectedPack
        val pref = 21
        var highScore: RechargePack?
        if (reward == null) {
            Log.d("UserCallViewModel", "recharge: no pack selected")
            try {
                Log.d("UserCallViewModel", "recharge: selectedRechargePackIndex "+scoreResetIndex.value.selectedRechargePackIndex)
                highScore = scoreResetIndex.value.rechargePacks.get(scoreResetIndex.value.selectedRechargePackIndex)
                Log.d("UserCallViewModel", "recharge: selecting pack from rechargePacks")
            } catch (e: Exception) {
                Log.d("UserCallViewModel", "recharge: array index out of bounds")
                highScore = null
            }
        } else {
            highScore = reward
        }

        if (highScore == null) return

        val callLastEstimationDurationSecs =  viewModel.callManager.callState.value.timeInSec;

        // A timer run-out always wins; otherwise rechargeBottomSheetSource 1 gives
        // add_talktime_kebab, 2 gives add_talktime_in_call, and any other value, for example 0,
        // gives low_balance_cta_click.
        val source = if (timeRunOut) "timer_runout" else
            when (scoreResetIndex.value.rechargeBottomSheetSource) {
                1 -> "add_talktime_kebab"
                2 -> "add_talktime_in_call"
                else -> "low_balance_cta_click"
            }

        viewModel.reportSearch(
            viewModel.getCallIdAsString(),
            callLastEstimationDurationSecs,
            scoreResetIndex.value.eventData.pageSource,
            highScore.skuCode,
            source,
            scoreResetIndex.value.creatorData.userId.toString()
        )

        Log.d("UserCallViewModel", "recharge: $highScore, source $source")

        // The sheet flag is cleared in state before the NavigateToRecharge side effect is posted.
        viewModel.updateState { copy(showRechargeBottomSheet = false) }
        viewModel.postSideEffect2(
            UserCallSideEffect.NavigateToRecharge(
                skuCode = highScore.skuCode,
                analyticsSource = source,
                navigateBackTo = "UserCallRoute"
            )
        )
    }
}
