/*
 * Backs the creator's room-stats screen. On creation it loads the room totals once and keeps
 * following the creator call manager's state, and the two private copy helpers at the end write
 * both into one State. The stats load and the call-state collection run as separate coroutines, so
 * either may update first, and each touches only its own fields.
 */
package com.fendelor.audiocall.viewmodel.creator

import androidx.compose.runtime.Immutable
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.call.CallStatsLocal
import com.fendelor.data.local.profile.CallHistoryContentLocal
import com.fendelor.data.state.call.CallManagerState
import com.fendelor.utilities.extension.formatMinutesColonSeconds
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

    /**
     * Immutable for Compose. currentScreenState mirrors the call manager, and the other fields
     * come from the stats load.
     */
    @Immutable
    data class State(
        val currentScreenState: Int,
        val totalTalkTime: String,
        val totalCallsTaken: Long,
        val callHistory: List<CallHistoryContentLocal>,
    )

    sealed interface SideEffect {
        data object OnBackPress:SideEffect
        data class NavigateToCallHistoryBottomSheet(val history: List<CallHistoryContentLocal>) : SideEffect
    }

    init {
        launchCall {
            val result = creatorCallUseCase.getRoomStats()

            // A failed load gives null here, so the initial placeholders stay in place: talk time
            // "--:--" and zero calls.
            val stats = result.getOrNull()
            if (stats != null) {
                updateState {
                    copyRoomStats(stats)
                }

            }
        }

        launchCall {
            // collectLatest cancels an unfinished update when a newer distinct state arrives.
            creatorCallManager
                .callState
                .distinctUntilChangedBy {
                    // Re-emits only when the call or its screen state changes; updates to other
                    // call-state fields are skipped.
                    Pair(it.callId, it.currentScreenState)
                }
                .collectLatest { callState ->
                    updateState {
                        copyCallManagerState(callState)
                    }
                }
        }
    }

    /**
     * These placeholders show until the stats load succeeds.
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

/** Room stats as the sheet shows them: talk time (seconds) as mm:ss. */
private fun CreatorRoomStatViewModel.State.copyRoomStats(stats: CallStatsLocal) = copy(
    totalTalkTime = stats.totalTalkTime.formatMinutesColonSeconds(),
    totalCallsTaken = stats.totalCallsTaken,
    callHistory = stats.callHistory,
)

/**
 * Only the screen state is copied. callId is used for de-duplication upstream but is not stored.
 */
private fun CreatorRoomStatViewModel.State.copyCallManagerState(callState: CallManagerState) =
    copy(currentScreenState = callState.currentScreenState)
