/*
 * Drives a creator's paged call and chat history screen. It loads report options and profile mode
 * flags into the shared state and tracks a selection of up to ten entries for deletion. It posts
 * toasts, back presses and navigation as side effects. The use case's history flow is cached and
 * then combined with a growing list of local rating and report changes. A submitted rating or a
 * report therefore shows on the matching entry without reloading pages.
 */
package com.fendelor.home.viewmodel.profile.creator

import com.fendelor.data.local.call.SelectedHistoryItem
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.profile.CreatorCallHistoryUiData
import com.fendelor.data.local.profile.selectionItem
import com.fendelor.data.local.profile.updateRating
import com.fendelor.data.local.profile.updateReport
import com.fendelor.data.sideEffect.profile.CreatorCallHistorySideEffect
import com.fendelor.data.state.profile.CreatorCallHistoryState
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.call.CreatorCallUseCase
import com.fendelor.home.viewmodel.profile.ProfileResetStateUpdate
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.verificationStatusCode
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.DataStoreManagerKeys

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

@HiltViewModel
class CreatorCallHistoryViewModel @Inject constructor(
    private val callUseCase: CreatorCallUseCase,
    private val genericUseCase: GenericUseCase,
    private val dataStoreManager: DataStoreManager,
    private val callManager: CreatorCallManager,
    private val homeRepo: HomeRepo,
    val analyticManager: AnalyticManager
) : BaseViewModel<CreatorCallHistoryState, CreatorCallHistorySideEffect>() {

    init {
        // Ensure report options are available for Creator history
        launchCall {
            genericUseCase.getReportOptions(true).onSuccess {
                // Only a successful, non-null result replaces reportOptionList.
                it?.let { options ->
                    updateState { copy(reportOptionList = options.reportOptions) }
                }
            }
        }
    }

    /**
     * Holds local edits that getHistory applies on top of the pages. Entries are only appended, so
     * each emission reapplies the whole list in order. A later update for the same id wins because
     * it maps over the earlier result.
     */
    private val pendingUpdates = MutableStateFlow<List<CreatorProfileUpdate>>(emptyList())

    fun onClick(selectedItem: CreatorCallHistoryUiData) {
        launchCall {
            // A tapped item whose selectionItem() is null is ignored.
            val item = selectedItem.selectionItem() ?: return@launchCall

            // Presence uses list equality on SelectedHistoryItem: 0 is passed to
            // CallHistorySelectionFunction when the item is already there, 1 otherwise.
            val isSelected = state.value.selectedItems.contains(item)

            if (isSelected) {
                updateState(CallHistorySelectionFunction(item, 0))
            } else {

                // Caps additions at ten: with 9 selected the tap adds a tenth, with 10 it only
                // shows the toast. Removals are never blocked.
                if (state.value.selectedItems.size > 9) {
                    postSideEffect(CreatorCallHistorySideEffect.ShowToast("You can only select 10 entries at a time."))
                    return@launchCall
                }

                updateState(CallHistorySelectionFunction(item, 1))
            }
        }
    }

    fun onBackPressed() {
        // While a selection exists, back resets state instead of leaving the screen.
        if (state.value.selectedItems.isNotEmpty()) {
            updateState(ProfileResetStateUpdate(9))
        } else {
            postSideEffect(CreatorCallHistorySideEffect.BackPress)
        }
    }

    /** Selects every loaded entry at once; a second tap of the header icon clears them. */
    fun onSelectAll(items: List<SelectedHistoryItem>) {
        // Replaces the selection wholesale, so onClick's ten-entry cap does not apply here.
        updateState { copy(selectedItems = items) }
    }

    fun onUnselectAll() {
        updateState(ProfileResetStateUpdate(10))
    }

    /** Asks for confirmation first; the dialog's Delete runs onDeleteConfirmation. */
    fun onDelete() {
        updateState(ProfileResetStateUpdate(6))
    }

    fun onCancel() {
        updateState(ProfileResetStateUpdate(7))
    }

    /** Stores the tapped star (0 to 4) for the call; submitRating sends it. */
    fun rate(callId: Long, star: Int, type: String) {
        // Keyed by callId, so a later tap on the same call overwrites the earlier star.
        updateState { copy(starClicked = starClicked + (callId to star)) }
    }

    /** A tap on an entry outside selection mode takes the creator to the call screen. */
    fun openCall(item: CreatorCallHistoryUiData) {
        postSideEffect(CreatorCallHistorySideEffect.NavigateToCall)
    }

    fun onDeleteConfirmation() {

        launchCall {
            // This reset runs before the emptiness check, so the check reads selectedItems as left
            // by it.
            updateState(ProfileResetStateUpdate(7))

            // An empty selection deletes the whole log: the dropdown closes and deleteAllCall runs
            // in its own launchCall, then the outer call returns.
            if (state.value.selectedItems.isEmpty()) {
                launchCall {
                    updateState { copy(isDropDownOpen = false) }
                    val result = callUseCase.deleteAllCall()
                    result.onSuccess {
                        updateState(ProfileResetStateUpdate(11))
                        postSideEffect(CreatorCallHistorySideEffect.ShowToast("Call log deleted"))
                    }
                }
                return@launchCall
            }

            val selectedItems = state.value.selectedItems

            // Type 0 entries go as call ids and type 1 as chat ids; any other type is left out of
            // the request.
            val callItems = selectedItems
                .filter { it.type == 0 }
                .map { it.id }

            val chatItems = selectedItems
                .filter { it.type == 1 }
                .map { it.id }


            val result = callUseCase.deleteCallHistory(callItems, chatItems)

            result.onSuccess {
                updateState(ProfileResetStateUpdate(12))
                postSideEffect(CreatorCallHistorySideEffect.ShowToast("Selected Call log deleted"))
            }
        }
    }

    fun getProfile() {
        launchCall {

            // A missing USER_ID falls back to -1, narrowed to Int and sent as "-1".
            val creatorId = (dataStoreManager.getData(
                DataStoreManagerKeys.USER_ID,
                -1L
            )).toInt()

            val result =
                homeRepo.getUserInfo(creatorId.toString())

            result.onSuccess { profile ->
                if (profile == null) return@onSuccess
                updateState {
                    // Each mode needs verificationStatusCode 2 and its own enable setting.
                    copy(
                        blockedReason = profile.blockedReason,
                        callModeEnabled = verificationStatusCode(profile.isVerified) == 2 && profile.enableOnline,
                        chatModeEnabled = verificationStatusCode(profile.isVerified) == 2 && profile.enableChat
                    )
                }
            }
        }
    }

    override fun createInitialState(): CreatorCallHistoryState {
        return CreatorCallHistoryState()
    }

    fun getHistory(): Flow<PagingData<CreatorCallHistoryUiData>> {
        // cachedIn comes before combine, so a new pendingUpdates value is applied to the cached
        // pages rather than starting a new load.
        return callUseCase.getCreatorHistory()
            .cachedIn(viewModelScope)
            .combine(pendingUpdates) { pagingData, updates ->
                var updatedPagingData = pagingData
                updates.forEach { action ->
                    Log.d("TAG", "applyActions: $action")
                    // An item with a real callId (not -1) matches on callId; one with callId -1
                    // matches on chatCallId. Example: an update for 42 hits an item with callId
                    // 42, or one with callId -1 and chatCallId 42.
                    updatedPagingData = when (action) {
                        is CreatorProfileUpdate.UpdateRatingData -> updatedPagingData.map { item ->
                            if (item.callId != -1L && item.callId == action.callId) {
                                item.updateRating(action.rate)
                            } else if (item.callId == -1L && item.chatCallId == action.callId) {
                                item.updateRating(action.rate)
                            } else {
                                item
                            }
                        }

                        is CreatorProfileUpdate.UpdateReport -> updatedPagingData.map { item ->
                            if (item.callId != -1L && item.callId == action.callId) {
                                // isBlocked picks the "You blocked for" text, otherwise "You
                                // reported for", each followed by the reason.
                                if (action.isBlocked) item.updateReport("You blocked for ${action.reason}")
                                else item.updateReport("You reported for ${action.reason}")
                            } else if (item.callId == -1L && item.chatCallId == action.callId) {
                                if (action.isBlocked) item.updateReport("You blocked for ${action.reason}")
                                else item.updateReport("You reported for ${action.reason}")
                            } else {
                                item
                            }
                        }
                    }
                }
                updatedPagingData
            }
    }

    fun submitRating(callId: Long, type: String) {
        launchCall {
            // Nothing is sent if no star was stored for this call.
            val rate = state.value.starClicked[callId] ?: return@launchCall
            // Stored stars are zero-based, so the sent and shown rating is one higher: star 3
            // becomes rate 4.
            val result = genericUseCase.submitRating(rate.plus(1), callId)
            result.onSuccess {
                // Added only after the server call succeeds; the new list value makes getHistory
                // re-emit with the rating applied.
                pendingUpdates.value += CreatorProfileUpdate.UpdateRatingData(
                    callId = callId,
                    rate = rate.plus(1),
                    type = type
                )
            }
        }
    }

    fun updateReport(callId: Long?, reason: String?, isBlocked: Boolean, type: String) {
        // A missing id or reason makes the call a no-op.
        if (callId == null || reason == null) return
        Log.d("TAG", "updateReport: $callId $reason")
        // Unlike submitRating, this shows the report locally at once and makes no server call.
        pendingUpdates.value += CreatorProfileUpdate.UpdateReport(
            callId = callId,
            reason = reason,
            isBlocked = isBlocked,
            type = type
        )
    }
}
