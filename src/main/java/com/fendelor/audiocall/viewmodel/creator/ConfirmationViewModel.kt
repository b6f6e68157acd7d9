/*
 * Backs the confirmation dialogs shown around a call or chat: ending a call, going offline in two
 * steps, and reporting or blocking the other side. At construction it starts collecting the user
 * call manager's state and copies the partner's name and both call ids into State. The analytics
 * helpers later read those ids back out of State. Each user action either calls a call manager,
 * posts a side effect for the screen to act on, or both.
 */
package com.fendelor.audiocall.viewmodel.creator

import androidx.compose.runtime.Immutable
import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.call.CreatorOfflineEventBridge
import com.fendelor.analytics.events.call.ReportEventBridge
import com.fendelor.analytics.events.call.UserCallEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.sideEffect.call.ConfirmationSideEffect
import com.fendelor.domain.repository.repo.GenericRepo
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.ChatManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The event-bridge interfaces are implemented by delegation, so the track and report calls made
 * here go straight to the injected bridge instances.
 */
@HiltViewModel
class ConfirmationViewModel @Inject constructor(
    private val creatorCallManager: CreatorCallManager,
    private val userCallManager: UserCallManager,
    private val callEventBridge: UserCallEventBridge,
    private val creatorOfflineEventBridge: CreatorOfflineEventBridge,
    private val genericRepo: GenericRepo,
    private val chatUseCase: ChatUseCase,
    private val chatManager: ChatManager,
    private val reportEventBridge: ReportEventBridge
) : BaseViewModel<ConfirmationViewModel.State, ConfirmationSideEffect>(), UserCallEventBridge by callEventBridge, CreatorOfflineEventBridge by creatorOfflineEventBridge, ReportEventBridge by reportEventBridge {

    init {
        // The collect inside observeCallState suspends while the flow keeps emitting, so it runs
        // in its own launched block started once, here at construction.
        launchCall {
            userCallManager.observeCallState()
        }
    }

    /**
     * Keeps the partner's name and both call ids in state while the dialog is open.
     */
    private suspend fun UserCallManager.observeCallState() {
        callState.collect { callState ->
            updateState {
                copy(
                    userName = callState.creatorData?.name ?: userName,
                    userCallId = callState.callId,
                    creatorCallId = creatorCallManager.callState.value.callId
                )
            }
        }
    }

    /**
     * End-call dialog: "Yes" hangs up and lets the screen drop keep-screen-on; "Cancel" and a
     * dismissal close the dialog.
     */
    fun StepNavigationClick(step: ConfirmationFlowStep) {
        when (step) {
            ConfirmationFlowStep.STEP_POSITIVE_CLICK -> {
                // The call is hung up before the screen is told to end, so the EndCall effect
                // always follows the hang-up request.
                userCallManager.hangUp()
                postSideEffect(ConfirmationSideEffect.EndCall)
            }

            ConfirmationFlowStep.STEP_NEGATIVE_CLICK,
            ConfirmationFlowStep.STEP_OTHER_CLICK -> postSideEffect(ConfirmationSideEffect.BackPress)
        }
    }

    /**
     * Going offline, step one: "Continue" opens the second confirmation.
     */
    fun NavigateToSecondConfirmation(
        tagList: List<RatingOptionLocal>,
        reportOptions: List<ReportOptionsLocal>
    ) {
        // logCallAction reads creatorCallId from State, which stays -1 until the first call-state
        // emission has been collected.
        logCallAction("connected", "continue")
        postSideEffect(ConfirmationSideEffect.NavigateToSecondConfirmation(tagList, reportOptions))
    }

    /**
     * Going offline, last step: the session service is stopped (it ends the call on the server)
     * and the screens leave the call.
     */
    fun GoOffline(
        tagList: List<RatingOptionLocal>,
        reportOptions: List<ReportOptionsLocal>
    ) {
        logCallAction("disConnected", "go_offline")
        // Both lists pass through unchanged to the side effect; only ringing is stopped on the
        // creator manager here.
        creatorCallManager.stopRinging()
        postSideEffect(ConfirmationSideEffect.GoOffline(tagList, reportOptions))
    }

    fun trackOfflineConfirmation(callerId: String) {
        trackGoOfflineWarningSeenForCaller(callerId)
    }

    fun trackOfflineCallState(callerId: String, callState: String) {
        trackGoOfflinePopupSeenForCaller(callerId, callState)
    }

    /**
     * The arguments fill State in declaration order: id fields start at -1 and string fields at
     * "". Within this class, only userName, userCallId and creatorCallId are ever updated
     * afterwards.
     */
    override fun createInitialState() = State(
        "",
        -1,
        -1,
        "",
        -1,
        "",
        "",
        -1,
        "",
        ""
    )

    fun onBackPress() {
        postSideEffect(ConfirmationSideEffect.BackPress)
    }

    // Source types 0 to 5 belong to call flows, every other one to chat
    fun getSourceType(type: Int): String {
      // For example, type 3 gives "call", while 6 or -1 gives "chat".
      return when (type) {
            0, 1, 2, 3, 4, 5 -> "call"
            else -> "chat"
        }
    }


    /**
     * Only after the report request succeeds does source pick the follow-up action, while
     * sourceType is what gets sent with the report.
     */
    fun onBlockClick(
        reportType: Int,
        creatorId: Long,
        description: String,
        source: Int,
        endReason: String,
        sourceType: String,
        showBlockDialog: Int
    ) {
        launchCall {
            genericRepo.submitReport(
                reportType, creatorId, description, sourceType, true
            ).onSuccess {
                Log.d("TAG", "onBlockClick: $source")

                // Sources with no branch, such as 3 or 9, post nothing here but still reach the
                // mute check below.
                when (source) {
                    1 -> {
                        postSideEffect(ConfirmationSideEffect.RemoveUntilCall)
                        creatorCallManager.endCall()
                    }

                    // The user's in-call report: the user's call ends, and its rating replaces
                    // the call with this dialog and the report sheet.
                    2 -> userCallManager.onIncomingCall("REPORTED")

                    8 -> {
                        // Ending the chat is a second request; if it fails, the user sees a
                        // failure toast even though the report itself already succeeded.
                        chatUseCase.creatorEndChat(creatorId).onSuccess {
                            chatManager.updateState {
                                it.copy(showEndChatPopup = false, isEndChatServiceActive = false)
                            }

                            postSideEffect(ConfirmationSideEffect.RemoveUntilChatLobby)
                            postSideEffect(
                                ConfirmationSideEffect.ShowCreatorReportEndChatDialogue(
                                    true,
                                    showBlockDialog
                                )
                            )

                            // The state copy above changes only two flags, so currentChatData
                            // still holds the chat being ended when its id is read here.
                            val chatId = chatManager.state.value.currentChatData.chatId
                            chatUseCase.deleteLocalCache(chatId)
                        }.onFailure {
                            postSideEffect(ConfirmationSideEffect.ShowToast("Failed to Block User"))
                            postSideEffect(ConfirmationSideEffect.RemoveUntilInsideChat)

                        }


                    }

                    // Only this branch passes "chat" as the third argument; the 0, 4, 5 branch
                    // leaves that argument at the side effect's default.
                    10 -> {
                        postSideEffect(
                            ConfirmationSideEffect.RemoveUntilRating(
                                endReason, creatorId, "chat"
                            )
                        )
                    }

                    0, 4, 5 -> {
                        postSideEffect(
                            ConfirmationSideEffect.RemoveUntilRating(
                                endReason, creatorId
                            )
                        )
                    }
                }

                // This check runs after whichever branch matched, including when none did.
                if (showBlockDialog == 0) {
                    creatorCallManager.setMuted(true)
                }


            }.onFailure {
                Log.d("TAG", "onBlockClick: failure $source")
                // When the error has no message, a generic fallback text is shown instead.
                val msg = it.message ?: "Something went wrong"
                handleError(
                    it,
                    onError = { postSideEffect(ConfirmationSideEffect.ShowToast(msg)) },
                    onInternetException = {
                        postSideEffect(ConfirmationSideEffect.ShowToast("No network available"))
                    })
            }


        }
    }


    /**
     * The transfer report is built from State fields, most of which still hold their initial -1 or
     * "" values, since this class never updates them.
     */
    fun retryCallAction(action: String) {
        with(state.value) {
            reportCallTransfer(
                creatorId,
                filterName,
                callRate,
                walletBalance,
                userCallId,
                creatorStatus,
                creatorPosId,
                pageSource,
                action
            )
        }

    }

    /**
     * The caller id is the creator call id as text; before any call state has been collected this
     * gives "-1".
     */
    fun logCallAction(callState: String, actionDone: String) {
        trackGoOfflinePopupAction(
            callerId = state.value.creatorCallId.toString(),
            callState = callState,
            actionDone
        )
    }

    /**
     * Marked stable for Compose; updates go through data-class copy, so each change creates a new
     * State instance.
     */
    @Immutable
    data class State(
        val userName: String,
        val userCallId: Long,
        val creatorCallId: Long,
        val filterName: String,
        val creatorId: Long,
        val callRate: String?,
        val walletBalance: String,
        val creatorPosId: Long,
        val creatorStatus: String,
        val pageSource: String
    )

}
