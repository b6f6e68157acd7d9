/*
 * Single function object whose mode picks a handler in UserHomeViewModel. Modes 0–3 are callbacks
 * that cause side effects and return Unit. Modes 4 and above are reducers that take a
 * UserHomeState and return a copy. Mode 0 handles a free-cash eligibility result and then
 * schedules the mode 4 or mode 5 reducer through updateState. Modes 1 and 2 handle wallet balance
 * success and failure, mode 3 runs when the auto-scroll job ends, and the rest refresh state
 * fields from managers.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.data.state.UserHomeState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.BalanceData
import com.fendelor.utilities.Log
import kotlinx.coroutines.flow.update

internal class UserHomeLambda(
    private val viewModel: UserHomeViewModel,
    private val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val eligibilityResponse = p1 as FreeCashEligibilityResponse?
            val isFreeCashEligible = eligibilityResponse != null
            // A null response still updates state, recording no free-cash data and not eligible.
            viewModel.updateState(FreeCashStateUpdater(eligibilityResponse, isFreeCashEligible, 0))

            if (eligibilityResponse != null) {
                eligibilityResponse.coachText?.let {
                    viewModel.postSideEffect(UserHomeSideEffect.UpdateCoachMarkText(it))
                }
            }

            val currentOfferId = eligibilityResponse?.freeCashId
            // Reads the stored id of the dismissed offer, which defaults to -1 when none is
            // stored.
            val dismissedOfferId = (viewModel.dataStoreManager.getData(31, -1L) as Number).toLong()
            Log.d("DataStoreID", "currentOfferId: $currentOfferId ::  dismissedOfferId: $dismissedOfferId")

            // There are three outcomes. With no offer id, the activation popup is shown only if a
            // dismissed id was stored. A new id with no dialog already visible shows the free-cash
            // dialog. Otherwise the language is refreshed. Example: current 7 and dismissed 7 go
            // to the last branch.
            if (currentOfferId == null) {
                if (dismissedOfferId != -1L) {
                    // The popup is posted from a coroutine started with launchIO rather than
                    // synchronously.
                    viewModel.launchIO { viewModel.postSideEffect(UserHomeSideEffect.ShowActivationOfferPopUp()) }
                }
                viewModel.updateState(UserHomeLambda(viewModel, 4))
            } else if (isFreeCashEligible && currentOfferId != dismissedOfferId &&
                !viewModel.state.value.isFreeCashDialogVisible
            ) {
                viewModel.analyticManager.trackEvent(
                    eventName = "free_cash_popup_seen",
                    properties = mapOf("screen" to "home"),
                )
                viewModel.updateState { copy(isFreeCashDialogVisible = true) }
            } else {
                viewModel.updateState(UserHomeLambda(viewModel, 5))
            }
            Unit
        }

        1 -> {
            val balanceData = p1 as BalanceData
            // The shared RuntimeConstants copy is updated before the UI state.
            RuntimeConstants.updateBalance(
                balanceData.userBalance,
                balanceData.isUserEligibleForWelcomePack,
                balanceData.isSaleEnabled,
            )

            viewModel.updateState {
                // A null balance counts as "0". The string is parsed as a double and truncated, so
                // "1234.9" becomes 1234 before comma formatting. A non-numeric string throws
                // NumberFormatException.
                copy(
                    myBalance = (balanceData.userBalance ?: "0")
                        .toDouble()
                        .toInt()
                        .toStringWithComma(),
                )
            }
            Unit
        }

        2 -> {
            Log.d("UserHomeViewModel", "fetchWalletBalance: failure")
            viewModel.updateState { copy(myBalance = "0") }
            Unit
        }

        3 -> {
            val cause = p1 as Throwable?
            if (cause != null) {
                // The auto-scroll job completed exceptionally; nothing further is done with the cause.
            }

            // The Online Now section is hidden whether or not the job ended with a cause.
            viewModel.onlineNowState.update { currentOnlineNowSectionState ->
                currentOnlineNowSectionState.copy(isOnlineNowVisible = false)
            }
            Unit
        }

        // Modes 4 and 5 give the same result, re-reading the selected language.
        4 -> {
            val currentState = p1 as UserHomeState
            currentState.copy(selectedLanguageId = viewModel.dataStoreUtil.isLanguageSelected())
        }

        5 -> {
            val currentState = p1 as UserHomeState
            currentState.copy(selectedLanguageId = viewModel.dataStoreUtil.isLanguageSelected())
        }

        6 -> {
            val currentState = p1 as UserHomeState
            // Takes the call screen state current at the moment the reducer runs.
            val currentScreenState = viewModel.callManager.callState().value.currentScreenState
            currentState.copy(currentScreenStateUserHome = currentScreenState)
        }

        else -> {
            val currentPacksState = p1 as UserHomeState
            // Null identifiers become empty strings through orEmpty.
            val deviceId = viewModel.appsFlyer.appsFlyerId().orEmpty()
            val mixpanelId = viewModel.mixPanelManager.mixpanel?.e().orEmpty()
            currentPacksState.copy(aappsflyerId = deviceId, mmmpdistinctId = mixpanelId)
        }
    }
}
