/*
 * Runs the ledger balance breakdown screen. It loads earnings from the payout repository when
 * created, stores them in state and sends a page-seen analytics event. Screen input arrives
 * through onAction and the click handlers. Each one either rewrites state with updateState or
 * emits a side effect with postSideEffect. The call and chat detail sections expand only when
 * their detail lists are non-empty.
 */
package com.fendelor.payout.viewmodel

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.freshdesk.FreshDeskManager
import com.fendelor.data.local.payout.EarningsLocal
import com.fendelor.domain.repository.repo.PayoutRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LedgerBalanceBreakdownViewModel @Inject constructor(
    private val payoutRepository: PayoutRepository,
    private val freshDeskManager: FreshDeskManager,
    private val analyticManager: AnalyticManager,
    private val dataStoreManager: DataStoreManager
) : BaseViewModel<LedgerBalanceBreakdownState, LedgerBalanceBreakdownSideEffect>() {

    /**
     * The screen starts collapsed, with default earnings, until LoadEarnings succeeds.
     */
    override fun createInitialState(): LedgerBalanceBreakdownState {
        return LedgerBalanceBreakdownState(
            isCallTalktimeExpanded = false,
            isChatTalktimeExpanded = false,
            earnings = EarningsLocal(),
            kycStatus = ""
        )
    }

    init {
        // Earnings start loading as soon as the view model is built, before the screen can
        // dispatch ReadArguments.
        onAction(LedgerBalanceBreakdownAction.LoadEarnings)
    }

    fun onAction(action: LedgerBalanceBreakdownAction) {
        when (action) {
            is LedgerBalanceBreakdownAction.ReadArguments -> updateState { it.copy(kycStatus = action.kycStatus) }
            is LedgerBalanceBreakdownAction.ToggleTalktimeExpanded -> updateState {
                // Flips the call flag directly, without the empty-detail check that
                // toggleTalktimeExpanded applies.
                it.copy(isCallTalktimeExpanded = !it.isCallTalktimeExpanded)
            }
            LedgerBalanceBreakdownAction.LoadEarnings -> {
                launchCall {
                    val result = payoutRepository.getEarnings()

                    result.onSuccess { local ->
                        Log.d(LEDGER_BREAKDOWN_VIEW_MODEL, "loadEarnings: success $local")
                        // A successful but null result changes nothing: no state update, no
                        // analytics and no toast.
                        if (local != null) {
                            updateState { it.copy(earnings = local) }
                            // Analytics event for the breakdown page
                            try {
                                // Reads the language attribute from the data store. If this
                                // throws, the event is skipped through the catch below.
                                val language = dataStoreManager.getData(20, "")
                                analyticManager.trackEvent(
                                    2,
                                    "reedemable_balance_details_page_seen",
                                    mapOf(
                                        "gender_selected" to "female",
                                        "page_source" to "source_host_ledger",
                                        "language_selected" to language,
                                        "kyc_status" to state.value.kycStatus,
                                        "breakdown" to state.value.earnings.toString()
                                    )
                                )
                            } catch (e: Exception) {
                                // Errors from the data store or the tracker are printed and
                                // swallowed, so the earnings already in state stay shown.
                                e.printStackTrace()
                            }
                        }
                    }.onFailure { error ->
                        Log.d(LEDGER_BREAKDOWN_VIEW_MODEL, "loadEarnings: failed")
                        // A failure shows as a toast, with fixed text when the error has no
                        // message. State keeps its previous earnings.
                        postSideEffect(
                            LedgerBalanceBreakdownSideEffect.ShowToastSideEffect(
                                error.message ?: "Failed to load earnings"
                            )
                        )
                    }
                }
            }
        }
    }

    fun onBackButtonClick() {
        // A new instance is created on each click, and equality makes them all the same event.
        postSideEffect(LedgerBalanceBreakdownSideEffect.NavigateBack())
    }

    // Support for a payout question opens the support chat under the host payment tag.
    fun onSupportClick() {
        freshDeskManager.showConversations("host payment")
    }

    fun toggleChatTalktimeExpanded() {
        // With no detail rows there is nothing to expand, so the flag stays as it is.
        if (state.value.earnings.chatEarningDetails.isEmpty()) return
        launchCall {
            updateState { it.copy(isChatTalktimeExpanded = !it.isChatTalktimeExpanded) }
        }
    }

    fun toggleTalktimeExpanded() {
        if (state.value.earnings.callEarningDetails.isEmpty()) return
        launchCall {
            updateState { it.copy(isCallTalktimeExpanded = !it.isCallTalktimeExpanded) }
        }
    }
}
