/*
 * Drives the call history screen by holding UserCallHistoryState, changing it through updateState
 * and sending one-off navigation or toasts as UserCallHistorySideEffect through postSideEffect.
 * Most user actions are also reported to AnalyticManager, tagged with the screen's pageSource.
 * That pageSource is stored by triggerLoadEvent, and every later event reads it. Startup work in
 * init loads the report options, syncs the Online switch with RuntimeConstants.isOnlineEnable and
 * reads the show_chat experiment. The selected entries shape several actions: clicks add or remove
 * entries, back clears them, and the delete confirmation removes either the selection or, when
 * nothing is selected, the whole history. After a delete, refreshApiAfterDelete stays set until
 * the screen calls onRefreshAfterDeleteHandled.
 */
package com.fendelor.home.viewmodel.profile.user

import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.home.UserHomeScreenEvent
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import kotlinx.coroutines.Job
import com.fendelor.data.local.profile.UserCallHistoryUiData
import com.fendelor.data.local.profile.selectionItem
import com.fendelor.data.sideEffect.profile.UserCallHistorySideEffect
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.call.UserCallUseCase
import com.fendelor.utilities.Log
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Implements UserHomeScreenEvent by Kotlin delegation, so every member of that interface not
 * overridden here is forwarded to the injected userHomeEvent.
 */
@HiltViewModel
class UserCallHistoryViewModel @Inject constructor(
    private val callUseCase: UserCallUseCase,
    private val genericUseCase: GenericUseCase,
    private val userCallManager: UserCallManager,
    internal val analyticManager: AnalyticManager,
    private val userExperimentUseCase: UserExperimentUseCase,
    private val homeRepo: HomeRepo,
    private val userHomeEvent: UserHomeScreenEvent
) : BaseViewModel<UserCallHistoryState, UserCallHistorySideEffect>(),
    UserHomeScreenEvent by userHomeEvent {

    /** The paged call history the screen lists. */
    val repository: UserCallUseCase get() = callUseCase

    init {
        // Loads the report options, then runs the Online switch sync in a nested coroutine, so the
        // sync happens only after the options have been handled.
        launchCall {
            val reportOptionsResult = genericUseCase.getReportOptions(false)

            reportOptionsResult.onSuccess { reportOptions ->
                // Without report options the toggle variant is not updated
                if (reportOptions == null) return@launchCall
                updateState {
                    it.copy(reportOptionList = reportOptions.reportOptions)
                }
            }

            // A null isOnlineEnable counts as off, so the switch and the call use case both start
            // from the same value.
            launchCall {
                updateState {
                    it.copy(isChecked = RuntimeConstants.isOnlineEnable ?: false)
                }
                callUseCase.setIsOnelineEnable(
                    RuntimeConstants.isOnlineEnable ?: false
                )
            }
        }

        // Runs in its own coroutine alongside the report-option load, so the chat flag does not
        // wait for that request.
        launchCall {
            val chatStatus = userExperimentUseCase.getUserExperiement(
                "show_chat"
            )

            // Only an experiment value of exactly 1 shows chat; any other value, including a
            // missing one, hides it.
            updateState { state ->
                state.copy(showChat = chatStatus == 1)
            }
        }
    }

    fun navigateToChat(
        creatorId: Long,
        source: String,
        creatorName: String,
        creatorAvatar: String
    ) {

        // Logs the chat tap before asking the screen to navigate, with no state change.
        val props = mapOf(
            "page_source" to state.value.pageSource,
            "action" to "chat"
        )
        analyticManager.trackEvent(eventName = "history_action", properties = props)
        postSideEffect(
            UserCallHistorySideEffect.NavigateToChatConnectingScreen(
                creatorAvatar = creatorAvatar,
                creatorId = creatorId,
                creatorName = creatorName,
                source = source
            )
        )
    }


    fun onClick(selectedItem: UserCallHistoryUiData) {
        launchCall {
            Log.d("TAG", "onClick: ${state.value.selectedItems.toString()} $selectedItem")
            // Items for which selectionItem() gives null cannot be selected, and the click is
            // ignored.
            val selectedData = selectedItem.selectionItem() ?: return@launchCall
            // A second click on an already selected entry deselects it, so onClick works as a
            // toggle.
            if (state.value.selectedItems.contains(selectedData)) {

                val props = mapOf(
                    "page_source" to state.value.pageSource,
                    "action" to "call_deselect",
                    "call_id" to selectedItem.callId.toString()
                )
                analyticManager.trackEvent(
                    eventName = "history_action",
                    properties = props
                )

                updateState {
                    it.copy(selectedItems = it.selectedItems - selectedData)
                }
                return@launchCall
            }
            // At most 10 entries can be selected at once
            if (state.value.selectedItems.size > 9) {
                postSideEffect(UserCallHistorySideEffect.ShowToast("You can only select 10 entries at a time."))
                return@launchCall
            }

            val props = mapOf(
                "page_source" to state.value.pageSource,
                "action" to "call_select",
                "call_id" to selectedItem.callId.toString()
            )
            analyticManager.trackEvent(eventName = "history_action", properties = props)

            updateState {
                it.copy(selectedItems = it.selectedItems + selectedData)
            }
        }
    }

    fun onDeleteOptionClick() {

        // Opening the dialog deletes nothing; the delete happens only in onDeleteConfirmation.
        val props = mapOf(
            "page_source" to state.value.pageSource,
            "action" to "delete_call_log"
        )
        analyticManager.trackEvent(eventName = "history_kebab_option_click", properties = props)

        updateState {
            it.copy(deleteConfirmationDialog = true)
        }
    }

    fun onDeleteConfirmation() {
        launchCall {
            // The dialog is closed before the selection is checked, so it closes on every path,
            // including when the delete fails.
            updateState {
                it.copy(deleteConfirmationDialog = false)
            }

            // An empty selection means the whole history is deleted rather than nothing.
            if (state.value.selectedItems.isEmpty()) {

                val props = mapOf(
                    "page_source" to state.value.pageSource,
                    "action" to "delete"
                )
                analyticManager.trackEvent(eventName = "history_action", properties = props)

                launchCall {
                    // Closes the drop-down before the delete-all request.
                    onKebabToggle(false)
                    val deleteAllHistoryResult = callUseCase.deleteAllCall()
                    deleteAllHistoryResult.onSuccess {
                        updateState {
                            // Setting refreshApiAfterDelete asks the screen to reload the list;
                            // selection is cleared on success only.
                            it.copy(refreshApiAfterDelete = true, selectedItems = emptyList())
                        }
                        postSideEffect(UserCallHistorySideEffect.ShowToast("Call log deleted"))
                    }
                    deleteAllHistoryResult.onFailure {
                        postSideEffect(UserCallHistorySideEffect.ShowToast("Failed to delete. Please try again"))
                    }
                }
                // Stops here so the selective delete below does not also run.
                return@launchCall
            }

            val props = mapOf(
                "page_source" to state.value.pageSource,
                "action" to "delete",
                "call_list" to state.value.selectedItems.toString()
            )
            analyticManager.trackEvent(eventName = "history_action", properties = props)

            // Entries are split by type into two id lists. For example, types [0,1,0] with ids
            // [5,7,9] give call logs [5,9] and recent calls [7]. Entries of any other type go into
            // neither list.
            val deleteCallLogs = state.value.selectedItems.filter {
                it.type == 0
            }.map { it.id }
            val deleteRecentCalls = state.value.selectedItems.filter {
                it.type == 1
            }.map { it.id }
            val deleteResult =
                callUseCase.deleteCallHistory(deleteCallLogs, deleteRecentCalls)
            deleteResult.onSuccess {
                updateState {
                    it.copy(refreshApiAfterDelete = true, selectedItems = emptyList())
                }
                postSideEffect(UserCallHistorySideEffect.ShowToast("Selected call log deleted"))
            }
            // On failure the selection is kept, so the user can confirm again without reselecting.
            deleteResult.onFailure {
                postSideEffect(UserCallHistorySideEffect.ShowToast("Failed to delete. Please try again"))
            }
        }
    }

    fun onKebabToggle(
        shouldOpen: Boolean
    ) {
        // Only opening is reported; closing, including the close from onDeleteConfirmation, sends
        // no event.
        if (shouldOpen) {

            val props = mapOf(
                "page_source" to state.value.pageSource,
                "action" to "kebab"
            )

            analyticManager.trackEvent(eventName = "history_action", properties = props)
        }
        updateState {
            it.copy(isDropDownOpen = shouldOpen)
        }
    }

    fun onCallClick(
        hostData: UserCallHistoryUiData
    ) {

        // callStatus 0 maps to online and 1 to busy, and any other value counts as offline. The
        // same mapping is used for the navigation payload below, so the analytics event and the
        // screen always agree.
        val props = mapOf(
            "page_source" to state.value.pageSource,
            "action" to "call",
            "call_id" to hostData.callId.toString(),
            "creator_id" to hostData.userId.toString(),
            "creator_status" to when (hostData.callStatus) {
                0 -> "online"
                1 -> "busy"
                else -> "offline"
            }
        )
        analyticManager.trackEvent(eventName = "history_action", properties = props)

        // Sends the current wallet balance with the host details so the connecting screen gets
        // both at once.
        postSideEffect(
            UserCallHistorySideEffect.NavigateToConnectingScreen(
                creatorId = hostData.userId,
                creatorName = hostData.name,
                creatorAvatar = hostData.avatar,
                walletBalance = RuntimeConstants.userWalletBalance,
                creatorStatus = when (hostData.callStatus) {
                    0 -> "online"
                    1 -> "busy"
                    else -> "offline"
                }
            )
        )
    }

    fun handleShowOnlinePopup(source: String) {
        launchCall {
            // A failed request or an empty or null list leaves the overlay unchanged.
            homeRepo.getOnlineHostsVibely(experimentValue = 2, source = source)
                .onSuccess { hosts ->
                    if (!hosts.isNullOrEmpty()) {
                        updateState {
                            // Resets dismissUi to false so a freshly filled host list is shown
                            // even after an earlier dismissal.
                            it.copy(showOnlineOnAppOpen = it.showOnlineOnAppOpen.copy(creatorList = hosts, dismissUi = false))
                        }
                    }
                }
        }
    }

    fun onShowOnlineAction(action: ShowOnlineOnAppOpenActions) {
        // AcceptCall and OnCallClick both record the tapped host and mark the call accepted.
        // DeclineCall and both dismiss variants only hide the overlay.
        when (action) {
            is ShowOnlineOnAppOpenActions.AcceptCall -> {
                updateState {
                    it.copy(onlineClickedHost = action.hostDataLocal, showOnlineOnAppOpen = it.showOnlineOnAppOpen.copy(isCallAccepted = true))
                }
            }
            is ShowOnlineOnAppOpenActions.DeclineCall -> {
                updateState {
                    it.copy(showOnlineOnAppOpen = it.showOnlineOnAppOpen.copy(dismissUi = true))
                }
            }
            is ShowOnlineOnAppOpenActions.OnCallClick -> {
                updateState {
                    it.copy(onlineClickedHost = action.hostDataLocal, showOnlineOnAppOpen = it.showOnlineOnAppOpen.copy(isCallAccepted = true))
                }
            }
            is ShowOnlineOnAppOpenActions.DismissVariant1 -> {
                updateState {
                    it.copy(showOnlineOnAppOpen = it.showOnlineOnAppOpen.copy(dismissUi = true))
                }
            }
            is ShowOnlineOnAppOpenActions.DismissVariant2 -> {
                updateState {
                    it.copy(showOnlineOnAppOpen = it.showOnlineOnAppOpen.copy(dismissUi = true))
                }
            }
        }
    }

    /**
     * Closing the online overlay (the single-host dialog or the list sheet): hides it and reports
     * the dismissal for every host shown, with no host picked.
     */
    fun onShowOnlineDismiss(hosts: List<HostDataLocal>, baseState: UserHomeBaseViewModel.State) {
        onShowOnlineAction(ShowOnlineOnAppOpenActions.DismissVariant2)
        // Every host shown is reported by id, with null as the picked host.
        creatorCallPopupAction(hosts.map { it.id.toString() }, null, "dismiss", baseState.screenName)
    }

    /** The header's Online switch: stores the choice for the screen, the call use case and the app. */
    fun onOnlineToggleChange(enable: Boolean) {
        // isChecked is updated before triggerActionEvent, which reads it for current_state and
        // derives prev_state from it.
        updateState { it.copy(isChecked = enable) }
        callUseCase.setIsOnelineEnable(enable)
        // Writing to RuntimeConstants makes the next init read this choice.
        RuntimeConstants.isOnlineEnable = enable
        triggerActionEvent("ONLINE_TOGGLE")
    }

    /** The drop-down's "My profile" option. */
    fun onProfileClick() {
        val props = mapOf("page_source" to state.value.pageSource, "action" to "my_profile")
        analyticManager.trackEvent(eventName = "history_kebab_option_click", properties = props)
        postSideEffect(UserCallHistorySideEffect.NavigateToUserProfile)
    }

    /** The selection bar's Report for one past call: clears the selection and opens the report sheet. */
    fun onReportClick(item: UserCallHistoryUiData) {
        updateState { it.copy(selectedItems = emptyList()) }
        // Passes the report options loaded in init; the selection is cleared first so the
        // selection bar closes.
        postSideEffect(UserCallHistorySideEffect.NavigateToReporting(item.callId, item.name, state.value.reportOptionList))
    }

    /** The drop-down's "Recharge" option. */
    fun onRechargeClick() {
        val props = mapOf("page_source" to state.value.pageSource, "action" to "recharge")
        analyticManager.trackEvent(eventName = "history_kebab_option_click", properties = props)
        postSideEffect(UserCallHistorySideEffect.NavigateToRecharge)
    }

    /** The delete confirmation was cancelled or dismissed. */
    fun onCancel(): Job = launchCall {
        updateState { it.copy(deleteConfirmationDialog = false) }
    }

    /** The list was refreshed after a delete; clears the flag so a later delete sets it again. */
    fun onRefreshAfterDeleteHandled() {
        // Without this reset, refreshApiAfterDelete would stay true after the reload.
        updateState { it.copy(refreshApiAfterDelete = false) }
    }

    override fun createInitialState(): UserCallHistoryState {
        return UserCallHistoryState()
    }

    fun onBackPressed() {
        // Back first clears a non-empty selection; only a press with nothing selected leaves the
        // screen.
        if (state.value.selectedItems.isNotEmpty()) {
            updateState {
                it.copy(selectedItems = emptyList())
            }
            return
        }
        postSideEffect(UserCallHistorySideEffect.BackPress)
    }

    fun triggerLoadEvent(pagSource: String, shouldLoad: Boolean) {
        // pageSource is stored even when shouldLoad is false, because later events read it.
        updateState {
            it.copy(pageSource = pagSource)
        }
        if (!shouldLoad)
            return
        // Runs on the IO dispatcher given by launchCallIO; online_default_status is always sent as
        // the fixed text false.
        launchCallIO {
            val props = hashMapOf<String, String?>(
                "page_source" to pagSource,
                "online_default_status" to "false",
                "online_toggle" to state.value.isChecked.toString(),
                "wallet_balance" to RuntimeConstants.userWalletBalance
            )
            analyticManager.trackEvent(
                eventName = "history_seen",
                properties = props
            )
        }
    }

    fun triggerActionEvent(action: String) {
        launchCall {
            val props = hashMapOf<String, String?>(
                "page_source" to state.value.pageSource,
                "action" to action,
                "wallet_balance" to RuntimeConstants.userWalletBalance,
            )
            // prev_state is not stored anywhere but computed as the opposite of the current
            // switch, so isChecked true gives prev_state false and current_state true.
            props["prev_state"] = (!state.value.isChecked).toString()
            props["current_state"] = state.value.isChecked.toString()
            props["wallet_balance"] = RuntimeConstants.userWalletBalance
            analyticManager.trackEvent(
                eventName = "history_action",
                properties = props
            )
        }
    }
}
