/*
 * Drives a report-a-user screen shared by calls and chats. It keeps a ReportUserState whose type
 * selects the flow and records each submission or dismissal through the delegated
 * ReportEventBridge. It sends reports through GenericUseCase.submitReport, then emits side effects
 * for toasts and navigation. Init mirrors the creator call's callId into state and sets type from
 * the stored report type. The entry points onReportClick, onSubmit, onReportAndEnd and
 * onReportAndBlock each track first, then either submit or hand off a BlockConfirmation. After a
 * successful submit, several paths run nextExecution, which takes a per-type follow-up such as
 * ending a call or chat. onDescriptionChange and onOptionSelected fill the message and the reason
 * that those entry points read.
 */
package com.fendelor.audiocall.viewmodel.creator

import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.call.ReportEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.call.ReportUserSideEffect
import com.fendelor.data.state.call.ReportUserState
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * ReportEventBridge is implemented by delegation, so the trackReportFormSubmitted and
 * trackReportCancelled calls below go to the injected reportEventBridge.
 */
@HiltViewModel
class ReportUserViewModel @Inject constructor(
    private val creatorCallManager: CreatorCallManager,
    private val userCallManager: UserCallManager,
    private val genericUseCase: GenericUseCase,
    private val dataStoreManager: DataStoreManager,
    private val reportEventBridge: ReportEventBridge,
    private val chatUseCase: ChatUseCase,
    private val chatManager: ChatManager,
) :
    BaseViewModel<ReportUserState, ReportUserSideEffect>(), ReportEventBridge by reportEventBridge {

    override fun createInitialState() = ReportUserState()

    /**
     * The two coroutines run independently. The second writes type once. The first rewrites callId
     * on every creator call state emission, so callId follows the latest creator call even when
     * the report concerns a user call or a chat.
     */
    init {
        launchCall {
            // collectLatest drops an unfinished update when a newer call state arrives. Only
            // callId is copied, and the screen state is just logged.
            creatorCallManager.callState.collectLatest { callState ->
                Log.d(TAG, "handleCallState: ${callState.currentScreenState}")
                updateState {
                    copy(callId = callState.callId)
                }
            }
        }

        launchCall {
            // This file's getInt extension returns its default, so type is set to 1 here.
            // nextExecution treats 1 as a creator call: end it and mute.
            val reportType = dataStoreManager.getInt("reportType", 1)
            updateState {
                copy(
                    type = reportType,
                )
            }
        }
    }

    /**
     * Maps a call type to the screen label carried by BlockConfirmation. 2, 3 and any unlisted
     * value give an empty string. The mapping differs from resolveFlowSource: here 0 is
     * call_history and 4 is rating_bottomSheet.
     */
    private fun resolveReportScreen(communicationType: Int): String {
        return when (communicationType) {
            1 -> "in_call"
            0 -> "call_history"
            4 -> "rating_bottomSheet"
            5 -> "offline_rating"
            else -> ""
        }

    }

    /**
     * Examples: 12 gives in_call_async, 8 gives in_chat, and 7 falls to else and gives
     * rating_screen.
     */
    fun resolveFlowSource(type: Int): String {
        return when (type) {
            1, 2 -> "in_call"
            12 -> "in_call_async"
            6, 8 -> "in_chat"
            else -> "rating_screen"

        }
    }

    /**
     * 0 to 5 are calls. The else branch also returns chat, so any other value, including negatives
     * and 13 or higher, counts as chat.
     */
    fun resolveCommunicationType(type: Int): String {
        return when (type) {
            0, 1, 2, 3, 4, 5 -> "call"
            6, 7, 8, 9, 10, 11, 12 -> "chat"
            else -> "chat"
        }
    }

    /**
     * True only for 0 to 5. Callers use it to choose callId over chatCallId for tracking, and
     * onSubmit uses it to choose between call and chat submission.
     */
    fun isCallType(type: Int): Boolean {
        val communicationType = resolveCommunicationType(type)
        val isCall = communicationType == "call"
        return isCall
    }

    /**
     * The follow-up after a successful report is chosen by state.type, not by the callers'
     * parameters. 1 and 3 act on the creator call, 2 on the user call, and 6 and 8 end the chat
     * through the API. 5, 7, 10 and 12 only navigate. 0, 4, 9, 11 and unlisted values do nothing.
     */
    private suspend fun nextExecution() {
        Log.d(TAG, "nextExecution: ${state.value.type}")
        when (state.value.type) {
            // Creator in a call: the call is ended, then the microphone is muted.
            1 -> {
                creatorCallManager.endCall()
                creatorCallManager.setMuted(true)
            }


            // Leaves the screen and mutes the creator, without ending the call.
            3 -> {
                setSideEffect(ReportUserSideEffect.OnBackPress)
                creatorCallManager.setMuted(true)
            }

            10 -> {
                setSideEffect(ReportUserSideEffect.OnBackPress)
            }

            // User side: the user call manager gets the REPORTED marker as an incoming-call event,
            // and the speaker is turned on.
            2 -> {
                userCallManager.onIncomingCall("REPORTED")
                userCallManager.setSpeakerOn(true)

            }

            12 -> {
                setSideEffect(ReportUserSideEffect.OnBackPress)
            }

            5 -> {
                setSideEffect(
                    ReportUserSideEffect.SetPreviousStack()
                )
            }
            // User ending a chat: chatId is sent with chatCallId as the end-reason id. On success
            // the shared chat state is reset before the end-chat dialog is shown. On failure a
            // toast is shown, followed by back navigation.
            6 -> {
                val result = chatUseCase.userEndChat(
                    chatId = state.value.chatId,
                    chatEndReasonId = state.value.chatCallId
                )
                if (result.isSuccess) {
                    chatManager.updateState {
                        ClearChatState
                    }
                    setSideEffect(ReportUserSideEffect.ShowUserReportEndChatDialogue(communicationType = 1))
                } else {
                    setSideEffect(ReportUserSideEffect.ShowToast("Failed to end the chat"))
                    setSideEffect(ReportUserSideEffect.SetPreviousStack())
                }
            }

            7 -> {
                setSideEffect(ReportUserSideEffect.ShowUserEndChatDialogueFromRatingReport())
            }

            // Creator ending a chat: the partner is identified by chatCallId. Success and failure
            // side effects mirror type 6, but with the creator dialog.
            8 -> {
                // creator calls end chat API
                val result =
                    chatUseCase.creatorEndChat(
                        partnerId = state.value.chatCallId
                    )
                if (result.isSuccess) {
                    // her chat session goes on in the lobby
                    chatManager.updateState {
                        // Resets to ClearChatState but takes sessionId from the chat state being
                        // replaced, so only the session survives the reset.
                        ClearChatState.copy(currentChatData = ClearChatState.currentChatData.copy(sessionId = currentChatData.sessionId))
                    }
                    setSideEffect(ReportUserSideEffect.ShowCreatorReportEndChatDialogue(communicationType = 1))
                } else {
                    setSideEffect(ReportUserSideEffect.ShowToast("Failed to end the chat"))
                    setSideEffect(ReportUserSideEffect.SetPreviousStack())
                }
            }

            else -> {
            }
        }

    }

    /**
     * Report from the plain sheet. When communicationType is 1 the target is chatCallId with
     * screenName CHAT; otherwise it is callId with no screen name. Tracking uses action submit for
     * type 3 and report for every other type. After a successful submit, the follow-up branches on
     * state.type.
     */
    fun onReportClick(
        currentSelectedOptionId: Int,
        name: String,
    ) {
        launchCall {
            Log.d(TAG, "onReportClick: ${state.value.callId}")
            // This type feeds only the log and the GoHome flag. getInt returns 1, so GoHome below
            // receives true.
            val type = dataStoreManager.getInt("reportType", 1)
            val callIdFinal: Long = if (state.value.communicationType == 1) {
                state.value.chatCallId
            } else {
                state.value.callId
            }
            val screenName = if (state.value.communicationType == 1) {
                "CHAT"
            } else ""
            // The tracked reason comes from state.currentSelectedOptionId, while submitReport uses
            // the parameter. They agree only when the caller passes the currently selected id.
            trackReportFormSubmitted(
                filterName = state.value.eventData.filterName,
                creatorId = state.value.eventData.creatorId,
                callId = if (isCallType(state.value.type)) {
                    callIdFinal
                } else {
                    state.value.chatCallId
                },
                callRate = state.value.eventData.callRate ?: "",
                walletBalance = state.value.eventData.walletBalance,
                creatorPosId = state.value.eventData.creatorPosId,
                creatorStatus = state.value.eventData.creatorStatus,
                pageSource = state.value.eventData.pageSource,
                action = if (state.value.type == 3) "submit" else "report",
                reportReason = state.value.optionList.find { it.id == state.value.currentSelectedOptionId }?.title
                    ?: "",
                flowSource = resolveFlowSource(state.value.type),
                productType = resolveCommunicationType(state.value.type),
                chatRate = state.value.chatRate
            )
            // submitReport runs after tracking, so the event is recorded even when the submit
            // later fails.
            val result = genericUseCase.submitReport(
                reportType = currentSelectedOptionId,
                targetId = callIdFinal,
                reasons = state.value.optionalMessage,
                otherReasonDesc = screenName
            )
            result.onSuccess {
                Log.d(TAG, "onReportClick: $type ${state.value.type}")
                // Types with no branch here, such as 1, 9 and 11, get no toast or navigation
                // after a successful report. A report from within a chat (6, 8) ends it.
                when (state.value.type) {
                    6, 8 -> {
                        setSideEffect(ReportUserSideEffect.ShowToast("Reported $name successfully"))
                        nextExecution()
                    }

                    // Type 3 turns the user speaker on and goes home. It does not call
                    // nextExecution, so its creator mute step is skipped on this path.
                    3 -> {
                        userCallManager.setSpeakerOn(true)
                        setSideEffect(
                            ReportUserSideEffect.ShowToast(
                                "Reported $name successfully",
                            )
                        )
                        setSideEffect(ReportUserSideEffect.GoHome((type == 1)))
                    }

                    // Type 10 returns with the reason title, callId and a "chat" tag.
                    10 -> {
                        setSideEffect(
                            ReportUserSideEffect.ShowToast(
                                "Reported $name successfully",
                            )
                        )
                        setSideEffect(
                            ReportUserSideEffect.SetPreviousStack(
                                state.value.optionList.find { it.id == state.value.currentSelectedOptionId }?.title
                                    ?: "",
                                state.value.callId,
                                "chat"
                            )
                        )
                    }
                    12 -> {
                        setSideEffect(
                            ReportUserSideEffect.ShowToast(
                                "Reported $name successfully",
                            )
                        )
                        setSideEffect(ReportUserSideEffect.OnBackPress)
                    }

                    7 -> {
                        setSideEffect(
                            ReportUserSideEffect.ShowToast(
                                "Reported $name successfully"
                            )
                        )
                        setSideEffect(ReportUserSideEffect.ShowUserEndChatDialogueFromRatingReport())
                    }

                    // Call-history and rating types return to the previous stack with the reason
                    // title and callId, and without a "chat" tag.
                    0, 2, 4, 5 -> {
                        setSideEffect(
                            ReportUserSideEffect.ShowToast(
                                "Reported $name successfully",
                            )
                        )
                        setSideEffect(
                            ReportUserSideEffect.SetPreviousStack(
                                state.value.optionList.find { it.id == state.value.currentSelectedOptionId }?.title
                                    ?: "",
                                state.value.callId
                            )
                        )
                    }

                    else -> {
                    }
                }
            }.onFailure {
                // Every failure, whatever the type, shows a toast and returns with an empty
                // SetPreviousStack.
                Log.d(TAG, "onReportClick: ${it}")
                setSideEffect(
                    ReportUserSideEffect.ShowToast(
                        "Failed to report $name",
                    )
                )
                setSideEffect(
                    ReportUserSideEffect.SetPreviousStack()
                )
            }
        }
    }

    /**
     * Form submit. callType picks where the call id comes from: the live creator or user call
     * state, chatCallId for 6 and 8, and otherwise state.callId. endType decides between chat and
     * call submission. When isBlock is set, a BlockConfirmation is sent and nothing is submitted.
     */
    fun onSubmit(
        callType: Int,
        endType: Int,
        userName: String,
    ) {
        launchCall {
            // Example: callType 2 reads the user call manager's current callId, and callType 7
            // falls to state.callId.
            val callIdFinal: Long = when (callType) {
                1 -> {
                    creatorCallManager.callState.value.callId
                }

                2 -> {
                    userCallManager.callState.value.callId
                }

                6, 8 -> {
                    state.value.chatCallId
                }

                else -> {
                    state.value.callId
                }
            }

            // Tracking happens before the isBlock check, so a block hand-off is also recorded with
            // action submit.
            trackReportFormSubmitted(
                filterName = state.value.eventData.filterName,
                creatorId = state.value.eventData.creatorId,
                callId = if (isCallType(state.value.type)) {
                    callIdFinal
                } else {
                    state.value.chatCallId
                },
                callRate = state.value.eventData.callRate ?: "",
                walletBalance = state.value.eventData.walletBalance,
                creatorPosId = state.value.eventData.creatorPosId,
                creatorStatus = state.value.eventData.creatorStatus,
                pageSource = state.value.eventData.pageSource,
                action = "submit",
                reportReason = state.value.optionList.find { it.id == state.value.currentSelectedOptionId }?.title
                    ?: "",
                flowSource = resolveFlowSource(state.value.type),
                productType = resolveCommunicationType(state.value.type),
                chatRate = state.value.chatRate
            )
            Log.d(TAG, "onSubmit: $userName $callType $endType")

            // Snapshot for the branch below. The success callbacks read state.value again, which
            // may have changed during the suspend.
            val data = state.value

            // A chat's endType reports against chatCallId with screenName "CHAT". A call's reports
            // against callId with no screen name.
            if (!isCallType(endType)) {
                // Chat block: the hand-off carries chatCallId, and the label comes from callType.
                if (data.isBlock) {
                    setSideEffect(
                        ReportUserSideEffect.BlockConfirmation(
                            resolveReportScreen(callType),
                            data.currentSelectedOptionId,
                            data.chatCallId,
                            data.optionalMessage,
                            userName,
                            data.optionList.find { it.id == data.currentSelectedOptionId }?.title ?: "",
                            endType,
                            type = data.type
                        )
                    )
                } else {
                    // Chat reports always target chatCallId and are tagged CHAT, whatever callType
                    // resolved above.
                    val result = genericUseCase.submitReport(
                        reportType = data.currentSelectedOptionId,
                        targetId = data.chatCallId,
                        reasons = data.optionalMessage,
                        otherReasonDesc = "CHAT"
                    )
                    result.onSuccess {
                        setSideEffect(
                            ReportUserSideEffect.ShowToast(
                                "Reported $userName successfully",
                            )
                        )
                        // Only callType 10 and 12 add a chat-tagged SetPreviousStack before
                        // nextExecution, which may add its own navigation for state.type.
                        if (callType == 10 || callType == 12) {
                            setSideEffect(
                                ReportUserSideEffect.SetPreviousStack(
                                    state.value.optionList.find { it.id == state.value.currentSelectedOptionId }?.title
                                        ?: "",
                                    state.value.chatCallId,
                                    "chat"
                                )
                            )
                        }
                        nextExecution()
                    }.onFailure {
                        setSideEffect(
                            ReportUserSideEffect.ShowToast(
                                "Failed to report $userName",
                            )
                        )
                        setSideEffect(
                            ReportUserSideEffect.SetPreviousStack()
                        )
                    }
                }
            } else if (data.isBlock) {
                setSideEffect(
                    ReportUserSideEffect.BlockConfirmation(
                        resolveReportScreen(callType),
                        data.currentSelectedOptionId,
                        data.callId,
                        data.optionalMessage,
                        userName,
                        data.optionList.find { it.id == data.currentSelectedOptionId }?.title ?: "",
                        endType,
                        type = data.type
                    )
                )
            } else {
                Log.d(TAG, "onSubmit: ${data.isBlock}")
                // Call reports target callIdFinal and pass no otherReasonDesc.
                val result = genericUseCase.submitReport(
                    reportType = data.currentSelectedOptionId,
                    targetId = callIdFinal,
                    reasons = data.optionalMessage,
                )
                result.onSuccess {
                    // The follow-up step runs before SubmittedSuccessfully is emitted. On failure
                    // this branch shows a toast and returns to the previous stack.
                    nextExecution()
                    setSideEffect(
                        ReportUserSideEffect.SubmittedSuccessfully(
                            state.value.optionList.find { it.id == state.value.currentSelectedOptionId }?.title
                                ?: "",
                            state.value.callId
                        )
                    )
                }.onFailure {
                    setSideEffect(
                        ReportUserSideEffect.ShowToast(
                            "Failed to report $userName",
                        )
                    )
                    setSideEffect(
                        ReportUserSideEffect.SetPreviousStack()
                    )
                }
            }
        }
    }

    /**
     * Report and end. A type of 0 reports a call, and any other value reports a chat against
     * chatCallId tagged CHAT. On success both paths show a toast and run nextExecution, which ends
     * the call or chat according to state.type. isLoading is set first.
     */
    fun onReportAndEnd(
        currentSelectedOptionId: Int,
        type: Int,
        name: String,
    ) {
        launchCall {
            updateState { copy(isLoading = true) }
            val data = state.value

            // Creator call state is captured before any suspend and is used for logging and the
            // fallback id.
            val callManagerStateCreator = creatorCallManager.callState.value
            trackReportFormSubmitted(
                filterName = state.value.eventData.filterName,
                creatorId = state.value.eventData.creatorId,
                callId = if (isCallType(state.value.type)) {
                    // Tracking always uses state.callId for calls, not the id resolved later in
                    // the call branch.
                    state.value.callId
                } else {
                    state.value.chatCallId
                },
                callRate = state.value.eventData.callRate ?: "",
                walletBalance = state.value.eventData.walletBalance,
                creatorPosId = state.value.eventData.creatorPosId,
                creatorStatus = state.value.eventData.creatorStatus,
                pageSource = state.value.eventData.pageSource,
                action = "report_end_call",
                reportReason = state.value.optionList.find { it.id == state.value.currentSelectedOptionId }?.title
                    ?: "",
                flowSource = resolveFlowSource(state.value.type),
                productType = resolveCommunicationType(state.value.type),
                chatRate = state.value.chatRate
            )
            if (type != 0) {
                var result = genericUseCase.submitReport(
                    reportType = data.currentSelectedOptionId,
                    targetId = data.chatCallId,
                    reasons = data.optionalMessage,
                    otherReasonDesc = "CHAT"
                )
                result.onSuccess {
                    setSideEffect(
                        ReportUserSideEffect.ShowToast(
                            "Reported $name successfully"
                        )
                    )
                    nextExecution()
                }.onFailure {
                    setSideEffect(
                        ReportUserSideEffect.ShowToast(
                            "Failed to report $name"
                        )
                    )
                    setSideEffect(
                        ReportUserSideEffect.SetPreviousStack()
                    )
                }
            } else {
                Log.d(TAG, "onReportAndEndCall: ${state.value.callId} ${callManagerStateCreator.callId} ${callManagerStateCreator.oldCallId}")
                // This shadows the type parameter. getInt returns 1, so callIdFinal resolves to
                // state.callId, and the creator call's id is only logged.
                val type = dataStoreManager.getInt("reportType", 1)
                val callIdFinal: Long =
                    if (type == 1) state.value.callId else callManagerStateCreator.callId


                // The reason id comes from the parameter, not from the state snapshot used in the
                // chat branch.
                val result = genericUseCase.submitReport(
                    reportType = currentSelectedOptionId,
                    targetId = callIdFinal,
                    reasons = data.optionalMessage
                )

                result.onSuccess {

                    setSideEffect(
                        ReportUserSideEffect.ShowToast(
                            "Reported $name successfully"
                        )
                    )
                    // nextExecution runs before SetPreviousStack. For state.type 1, for example,
                    // the call is ended before navigation is requested.
                    nextExecution()
                    setSideEffect(
                        ReportUserSideEffect.SetPreviousStack(
                            state.value.optionList.find { it.id == state.value.currentSelectedOptionId }?.title
                                ?: "",
                            callIdFinal
                        )
                    )
                }.onFailure {
                    // On this call path a failure only navigates back and shows no toast.
                    setSideEffect(
                        ReportUserSideEffect.SetPreviousStack()
                    )
                }
            }

        }
    }

    /**
     * Never submits. It resolves the target id from type in the same way onSubmit does from
     * callType, tracks report_block, and then passes everything, including eventData, in a
     * BlockConfirmation.
     */
    fun onReportAndBlock(
        currentSelectedOptionId: Int,
        type: Int,
        callType: Int,
        name: String,
    ) {
        launchCall {
            val callIdFinal: Long = run {
                when (type) {
                    1 -> {
                        creatorCallManager.callState.value.callId
                    }

                    2 -> {
                        userCallManager.callState.value.callId
                    }

                    6, 8 -> {
                        state.value.chatCallId
                    }

                    else -> {
                        state.value.callId
                    }
                }
            }
            // The loading flag is set after the id is resolved, but before tracking and the
            // hand-off.
            updateState { copy(isLoading = true) }
            trackReportFormSubmitted(
                filterName = state.value.eventData.filterName,
                creatorId = state.value.eventData.creatorId,
                callId = if (isCallType(state.value.type)) {
                    callIdFinal
                } else {
                    state.value.chatCallId
                },
                callRate = state.value.eventData.callRate ?: "",
                walletBalance = state.value.eventData.walletBalance,
                creatorPosId = state.value.eventData.creatorPosId,
                creatorStatus = state.value.eventData.creatorStatus,
                pageSource = state.value.eventData.pageSource,
                action = "report_block",
                reportReason = state.value.optionList.find { it.id == state.value.currentSelectedOptionId }?.title
                    ?: "",
                flowSource = resolveFlowSource(state.value.type),
                productType = resolveCommunicationType(state.value.type),
                chatRate = state.value.chatRate
            )
            // Here type picks the screen label and the id, while callType travels as the end type.
            // This is the reverse of onSubmit's naming.
            setSideEffect(
                ReportUserSideEffect.BlockConfirmation(
                    resolveReportScreen(type),
                    currentSelectedOptionId,
                    callIdFinal,
                    state.value.optionalMessage,
                    name,
                    state.value.optionList.find { it.id == state.value.currentSelectedOptionId }?.title ?: "",
                    callType,
                    state.value.eventData,
                    type = state.value.type
                )
            )


        }
    }

    /**
     * Stores the free-text reason, which every submit path sends as reasons.
     */
    fun onDescriptionChange(description: String) {
        updateState { copy(optionalMessage = description) }
    }

    /** Picks a reason; the "Others" reason opens the form for a typed description. */
    fun onOptionSelected(optionId: Int?) {
        // An id that isn't in the list leaves option null. Kotlin's nullable equals then gives
        // false, so the Others form stays closed.
        val option = state.value.optionList.find { it.id == optionId }
        updateState {
            // A null id is stored as -1, which matches no option when the title is looked up
            // later, so the reason becomes "".
            copy(
                currentSelectedOptionId = optionId ?: -1,
                isOthersOpen = option?.title.equals("Others", ignoreCase = true)
            )
        }
    }

    /** The sheet is dismissed without a report: tracked as "dismiss", then the screen closes. */
    fun onDismiss() {
        // Not suspending: tracking is called directly, and navigation uses postSideEffect instead
        // of setSideEffect.
        val data = state.value
        trackReportCancelled(
            creatorId = data.eventData.creatorId,
            callId = if (isCallType(data.type)) data.callId else data.chatCallId,
            creatorPositionId = data.eventData.creatorPosId,
            filterName = data.eventData.filterName,
            callRate = data.eventData.callRate.orEmpty(),
            walletBalance = data.eventData.walletBalance,
            creatorStatus = data.eventData.creatorStatus,
            pageSource = data.eventData.pageSource,
            action = "dismiss",
            flowSource = resolveFlowSource(data.type),
            productType = resolveCommunicationType(data.type)
        )
        // Dismissal always returns with an empty SetPreviousStack and runs no follow-up.
        postSideEffect(ReportUserSideEffect.SetPreviousStack())
    }

    /**
     * Log tag shared by every Log.d call in this class.
     */
    private companion object {
        const val TAG = "ReportUserViewModel"
    }
}

/**
 * Named int settings: the preferences proto behind [DataStoreManager] has numbered keys only and no
 * "reportType" entry, so the default stands; the screen stores the real type through
 * SaveReportDataUpdate.
 */
private fun DataStoreManager.getInt(key: String, defaultValue: Int): Int = defaultValue
