/*
 * Drives the rating screen shown after a call or a chat. submitRating seeds state with tag groups,
 * report options and event data. initialise then fills in the call id, counterpart, rate and
 * duration from the user or creator call manager or from the chat manager. The click handlers
 * change the star and tag choice, send analytics events and post navigation side effects. A
 * communicationType of 0 takes the call branches and 1 the chat branches, and the stored value
 * read as agoraVersion chooses between the user and creator call managers.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.agoraaudiocall.manager.handlers.UserCallManager
import com.fendelor.analytics.events.call.ReportEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.sideEffect.call.UserRatingSideEffect
import com.fendelor.data.state.call.EventData
import com.fendelor.data.state.call.UserRatingState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.extension.formatDurationMs
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

/**
 * The ReportEventBridge methods are delegated to the injected reportEventBridge.
 */
@HiltViewModel
class UserRatingViewModel @Inject constructor(
    private val creatorCallManager: CreatorCallManager,
    private val userCallManager: UserCallManager,
    private val genericUseCase: GenericUseCase,
    private val dataStoreManager: DataStoreManager,
    private val reportEventBridge: ReportEventBridge,
    private val chatManager: ChatManager,
    private val homeRepo: HomeRepo
) : BaseViewModel<UserRatingState, UserRatingSideEffect>(), ReportEventBridge by reportEventBridge{

    override fun createInitialState(): UserRatingState {
        return UserRatingState()
    }

    fun onReportClick() {

       val agoraVersion = dataStoreManager.getData(1, 1)
        // When agoraVersion is 1, the room id is the user call manager's callId; for any other
        // value it is the creator call manager's oldCallId.
        val roomId = if(agoraVersion == 1)userCallManager.callState.value.callId else creatorCallManager.callState.value.oldCallId
        // isChat is true only for type 1, while the analytics branch below treats every type
        // except 0 as a chat.
        val isChat = state.value.communicationType == 1
        if(state.value.communicationType == 0){
            Log.debug("UserRatingViewModel","onReportClick: $roomId")
            // Call flow: reports the tap with the call's event data; ratingStars is the one-based
            // star count, so a currentRating of 2 gives "3".
            trackReportListViewed(
                filterName = state.value.eventData.filterName,
                creatorId = state.value.eventData.creatorId,
                callId = state.value.callId,
                callRate = state.value.eventData.callRate.orEmpty(),
                walletBalance = state.value.eventData.walletBalance,
                positionId = state.value.eventData.creatorPosId,
                creatorStatus = state.value.eventData.creatorStatus,
                pageSource = state.value.eventData.pageSource,
                endReason = state.value.eventData.reason,
                callDuration = state.value.duration,
                action = "report",
                ratingStars = (state.value.currentRating + 1).toString(),
                tags = collectSelectedTags().orEmpty()
            )
        }else {
            // Chat flow: reports the same tap with the chat's ids and rate, taking the duration
            // and session id from the chat manager.
            trackReportAttachmentsAdded(
                chatCallId = state.value.chatCallId,
                creatorId = state.value.eventData.creatorId.toString(),
                chatRate = state.value.chatRate,
                walletBalance = RuntimeConstants.userWalletBalance,
                messageCount = 0, // the chat state keeps no message count
                pageSource = state.value.pageSource,
                action = "report",
                chatEndReason = state.value.endChatReason,
                chatDuration = chatManager.state.value.chatDuration.toString(),
                chatSessionId = chatManager.state.value.currentChatData.sessionId,
                ratingStars = (state.value.currentRating + 1).toString(),
                tags = collectSelectedTags().orEmpty()
            )
        }
        // A chat hands the report sheet -1 as the room id plus its chatCallId; a call hands over
        // roomId plus -1. The chat and call cases also pass different fixed values after that.
        val report = if (isChat) -1 else roomId
        postSideEffect(
            UserRatingSideEffect.NavigateToReportBottomSheet(
                report,
                state.value.reportOptions,
                state.value.userData.name,
                state.value.eventData,
                agoraVersion,
                if(isChat) state.value.chatCallId else -1,
                if(isChat)7 else 4,
                state.value.communicationType,
                    state.value.chatRate
            )
        )
    }

    fun onSubmit(){
        launchCall {
            // A call rates state.callId with an empty log tag; a chat rates chatCallId with the
            // tag "CHAT".
            val callId = if(state.value.communicationType == 0)state.value.callId else state.value.chatCallId
            val agoraChatLog = if(state.value.communicationType == 0) "" else "CHAT"

            if(state.value.communicationType == 0) {
                // Reports the submit in the same call or chat event shape as onReportClick, with
                // action "submit".
                trackReportListViewed(
                    filterName = state.value.eventData.filterName,
                    creatorId = state.value.eventData.creatorId,
                    callId = state.value.callId,
                    callRate = state.value.eventData.callRate.orEmpty(),
                    walletBalance = state.value.eventData.walletBalance,
                    positionId = state.value.eventData.creatorPosId,
                    creatorStatus = state.value.eventData.creatorStatus,
                    pageSource = state.value.eventData.pageSource,
                    endReason = state.value.eventData.reason,
                    callDuration = state.value.duration,
                    action = "submit",
                    ratingStars = (state.value.currentRating + 1).toString(),
                    tags = collectSelectedTags().orEmpty()
                )
            }else{
                trackReportAttachmentsAdded(
                    chatCallId = state.value.chatCallId,
                    creatorId = state.value.eventData.creatorId.toString(),
                    chatRate = state.value.chatRate,
                    walletBalance = RuntimeConstants.userWalletBalance,
                    messageCount = 0, // the chat state keeps no message count
                    pageSource = state.value.pageSource,
                    action = "submit",
                    chatEndReason = state.value.endChatReason,
                    chatDuration = chatManager.state.value.chatDuration.toString(),
                    chatSessionId = chatManager.state.value.currentChatData.sessionId,
                    ratingStars = (state.value.currentRating + 1).toString(),
                    tags = collectSelectedTags().orEmpty()
                )
            }



            Log.debug("UserRatingViewModel","onSubmit: ${state.value.currentRating+1} ${ collectSelectedTags().orEmpty()} ${state.value.tagList}")
            Log.debug("UserRatingViewModel","onSubmit:  ${state.value.tagList}")
            // Sends the one-based star count, so index 3 gives 4, with the tags picked for that
            // count, or an empty list when no tag group matches.
            genericUseCase.submitRating(state.value.currentRating+1,callId,collectSelectedTags().orEmpty(),agoraChatLog).fold(
                {
                    postSideEffect(UserRatingSideEffect.ShowSuccessToast("Rating submitted successfully"))
                    val agoraVersion = dataStoreManager.getData(1, 1)
                    // Only a call rated four stars or more, with agoraVersion 1, can lead to the
                    // store prompt; every other successful submit goes back.
                    if(agoraVersion == 1 && state.value.communicationType == 0){
                       if(state.value.currentRating+1 >=4){
                           // Play store prompt is shown at most three times
                           val value = dataStoreManager.getData(26, 0)
                        // Example: a stored count of 2 becomes 3 and the prompt shows; when 3 is
                        // stored, the screen goes back instead and the count is left unchanged.
                        if(value < 3){
                            dataStoreManager.setData(26, value+1)
                            postSideEffect(UserRatingSideEffect.NavigateToPlayStore(agoraVersion))
                        }else{
                                postSideEffect(UserRatingSideEffect.NavigateToPreviousScreen)
                            }
                        } else{
                            postSideEffect(UserRatingSideEffect.NavigateToPreviousScreen)
                        }
                    }else{
                        postSideEffect(UserRatingSideEffect.NavigateToPreviousScreen)
                    }

                },{
                    // A failed submit only shows this toast and stays on the screen, so the user
                    // can submit again.
                    postSideEffect(UserRatingSideEffect.ShowSuccessToast("Rating not submitted, please try again"))
                }
            )
        }
    }

    /** A star tap: index is the zero-based star; a new rating clears the tags picked for the old one. */
    fun onRatingClick(index: Int) {
        updateState { copy(currentRating = index, tagSelected = listOf()) }
    }

    /** A tag chip tap: index is the chip's position in the rating's tag group; a second tap unpicks it. */
    fun onChipClicked(index: Int) {
        // Example: with tagSelected [0, 2], tapping 2 gives [0], and tapping 1 gives [0, 2, 1].
        updateState { copy(tagSelected = if (index in tagSelected) tagSelected - index else tagSelected + index) }
    }

    fun onBackClick() {
        // Reports the call-style event with action "back", whatever the communicationType is.
        trackReportListViewed(
            filterName = state.value.eventData.filterName,
            creatorId = state.value.eventData.creatorId,
            callId = state.value.callId,
            callRate = state.value.eventData.callRate.orEmpty(),
            walletBalance = state.value.eventData.walletBalance,
            positionId = state.value.eventData.creatorPosId,
            creatorStatus = state.value.eventData.creatorStatus,
            pageSource = state.value.eventData.pageSource,
            endReason = state.value.eventData.reason,
            callDuration = state.value.duration,
            action = "back",
            ratingStars = (state.value.currentRating + 1).toString(),
            tags = collectSelectedTags()?:emptyList()
        )
        postSideEffect(UserRatingSideEffect.NavigateToPreviousScreen)
    }

    fun submitRating(
        tagList: List<RatingOptionLocal>,
        reportOptionList: List<ReportOptionsLocal>,
        eventData: EventData,
        pageSource: String,
        endChatReason: String,
        chatRate: String,
        communicationType: Int): Job {
        // Only stores the data the screen needs and sends nothing; the Job returned by updateState
        // is handed back to the caller.
        return updateState { copy(
            tagList = tagList,
            reportOptions = reportOptionList,
            eventData = eventData,
            pageSource = pageSource,
            endChatReason = endChatReason,
            chatRate = chatRate,
            communicationType = communicationType
            ) }
    }

   /**
    * Finds the first tag group whose ratingList holds the one-based rating and returns the tags at
    * the picked positions. Returns null when no group matches or its tags are null, and an empty
    * list when nothing is picked. Example: currentRating 3, a group with ratingList [4, 5] and
    * tags [a, b, c], and tagSelected [0, 2] give [a, c].
    */
   fun collectSelectedTags():ArrayList<String>?{
       val data = state.value.tagList.find { state.value.currentRating + 1 in it.ratingList }
       var tags:ArrayList<String>? = null
       data?.tags?.let { taglist->
           tags = arrayListOf()
           taglist.forEachIndexed{ index, tag ->
               if (index in state.value.tagSelected) {
                   tags?.add(tag)
               }
           }
       }
       return tags

   }

    fun initialise(){
        // The branches below read communicationType from state, so submitRating must have stored
        // it first for the chat branch to be taken.
        val agoraVersion = dataStoreManager.getData(1, 1)
        Log.debug(
            "UserRatingViewModel",
            "init: $agoraVersion ${creatorCallManager.callState.value.duration}"
        )

        if(agoraVersion == 1){
            launchCall {
                when(state.value.communicationType) {
                    0->{
                        // The call manager lets go of the creator as the call ends, so the rated
                        // creator is looked up by the call's creator id.
                        homeRepo.getUserInfo(state.value.eventData.creatorId.toString()).getOrNull()?.let { creator ->
                            updateState { copy(userData = UserDataMini(creator.userId, creator.avatar, creator.name)) }
                        }
                        // Keeps collecting while the launched coroutine lives. Each emission
                        // overwrites callId, rate and duration, and keeps the looked-up creator
                        // when the call state has no creatorData.
                        userCallManager.callState.collectLatest { callState ->
                            updateState {
                                copy(
                                    callId = callState.callId,
                                    userData = callState.creatorData ?: userData,
                                    callRate = callState.creatorData?.callRate?.toString().orEmpty(),
                                    duration = callState.duration.formatDurationMs()
                                )
                            }
                        }
                    }

                    1->{
                        // Chat data is read once rather than collected; a missing receiver name or
                        // avatar becomes an empty string, and callRate is taken from the chatRate
                        // that submitRating stored.
                        val chatState = chatManager.state.value
                        updateState {
                            copy(
                                callId = chatState.currentChatData.callId,
                                chatCallId = chatState.currentChatData.callId,
                                userData = UserDataMini(name = chatState.receiverUserData.receiverUserName.orEmpty(), avatar = chatState.receiverUserData.receiverUserAvatar.orEmpty()),
                                callRate = chatRate,
                                duration = chatState.chatDuration.formatDurationMs()
                            )
                        }
                    }

                }
            }
        } else {
            launchCall {
                // Creator side: each emission rewrites the fields and marks the screen as not the
                // user's; callRate is left empty when the call state has no userData.
                creatorCallManager.callState.collectLatest { callState ->
                    Log.debug("TAG", "init: $callState")
                    updateState {
                        copy(
                            // The call has ended by now: the manager keeps its id as the last call's.
                            callId = callState.oldCallId,
                            isUser = false,
                            // A live call other than the ended one is the next caller's, not the one rated.
                            userData = if (callState.callId == -1L || callState.callId == callState.oldCallId) callState.userData ?: userData else userData,
                            callRate = callState.userData?.callRate?.toString().orEmpty(),
                            duration = callState.duration.formatDurationMs()
                        )
                    }
                }
            }
        }
    }

    companion object

}
