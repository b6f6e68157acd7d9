package com.fendelor.audiocall.viewmodel.creator

import androidx.compose.runtime.Immutable
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.domain.useCase.call.CreatorCallUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

@HiltViewModel
class CreatorRoomStatViewModel @Inject constructor(
    private val creatorCallUseCase: CreatorCallUseCase,
    private val creatorCallManager: CreatorCallManager
): BaseViewModel<CreatorRoomStatViewModel.State, CreatorRoomStatViewModel.SideEffect>() {

    @Immutable
    data class State(
        val currentScreenState: Int,
        val totalTalkTime: String,
        val totalCallsTaken: Long,
        val callHistory: List<CallHistoryItemModel>,
    )

    sealed interface SideEffect {
        data object OnBackPress:SideEffect
        data class NavigateToCallHistoryBottomSheet(val history: List<CallHistoryItemModel>) : SideEffect
    }

    /**
     * Two independent coroutines: stats are fetched once, while call state is observed for the
     * ViewModel's lifetime.
     */
    init {
        launchCall {
            val result = creatorCallUseCase.getRoomStats()

            // A failed fetch leaves the initial placeholders ("--:--", zero calls) in place.
            val stats = result.getOrNull()
            if (stats != null) {
                updateState {
                    copyRoomStats(stats)
                }

            }
        }

        launchCall {
            creatorCallManager
                .getCallState()
                .distinctUntilChangedBy {
                    // Re-emits only when the active call or creator changes; updates to other
                    // call-state fields are skipped.
                    Pair(it.activeCallInfo, it.creatorId)
                }
                .collectLatest { callState ->
                    updateState {
                        copyCallManagerState(callState)
                    }
                }
        }
    }

    /**
     * Placeholders shown until room stats arrive.
     */
    override fun createInitialState(): State {
        return State(
            currentScreenState = 0,
            totalTalkTime = "--:--",
            totalCallsTaken = 0,
            callHistory = emptyList(),
        )
    }
}
