/*
 * Runs the screen that finds a chat host for the user. handleAction stores the route params and
 * starts one of two timed flows: a busy screen followed by dialing, or recommending right away.
 * Both flows end in getRandomHostForChat, which plays a looping sound and sets isSearching while
 * the repository call runs. It then turns the result into one of three outcomes: navigation to the
 * chat screen, a NotEnoughBalance side effect, or a toast followed by back navigation. Back
 * presses with source 1 are refused while isSearching is true.
 */
package com.fendelor.chat.viewmodel.user

import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.chat.R
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.RandomChatSideEffect
import com.fendelor.data.sideEffect.UserChatConnectingSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.repository.repo.chat.ChatRepo
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.AllCreatorsAreOfflineException
import com.fendelor.utilities.exceptions.CreatorOfflineOrBusyException
import com.fendelor.utilities.exceptions.NotEnoughBalance
import com.fendelor.utilities.manager.MediaPlayerManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.delay
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class RandomChatViewModel @Inject constructor(
    private val chatRepo: ChatRepo,
    private val analyticManager: AnalyticManager,
    private val mediaPlayerManager: MediaPlayerManager,
    private val userExperimentUseCase: UserExperimentUseCase
) : BaseViewModel<RandomChatState, BaseSideEffect>() {

    /**
     * The arguments are positional and follow RandomChatState's constructor order, with a default
     * RandomChat route and a fixed list of drawable resources.
     */
    override fun createInitialState() = RandomChatState(
        0,
        false,
        ChatRoutes.User.RandomChat(),
        listOf(
            R.drawable.tiger_interface,
            R.drawable.tiger_chat,
            R.drawable.monke_reading,
            R.drawable.cute_fox,
            R.drawable.baby_fox,
            R.drawable.baby_chicken,
            R.drawable.baby_crocodile,
            R.drawable.baby_dragon
        ),
        ""
    )

    /**
     * Loads the "chatpage" experiment config on the IO dispatcher, apart from the search flow, and
     * copies it into state whenever it returns.
     */
    init {
        launchCallIO {
            val config = userExperimentUseCase.getUserConfig("chatpage")
            updateState { it.copy(chatPageConfig = config) }
        }
    }

    fun handleAction(action: RandomChatAction) {
        when (action) {
            is RandomChatAction.SaveReceivedParams -> {
                val params = action.params
                updateState { it.copy(receivedParams = action.params) }
                // With a known host, show the busy screen first before searching for a random one
                if(params.hostId.isNotEmpty() && params.hostName.isNotEmpty()){
                    startHostBusyDelay()
                }else{
                    startRandomCallDirectly()
                }
                // Analytics fire right after the chosen flow is launched, whichever branch was
                // taken, and record the wallet balance as it is at that moment.
                val data = mapOf(
                    "creator_id" to params.hostId,
                    "chat_rate" to params.hostCallRate.toString(),
                    "page_source" to params.source,
                    "wallet_balance" to RuntimeConstants.userWalletBalance
                )
                analyticManager.trackEvent(eventName = "random_chat_connecting_screen_seen", properties = data)
            }

            is RandomChatAction.GetRandomHost -> {
                launchCall {
                    getRandomHostForChat()
                }
            }

            is RandomChatAction.BackPress -> {
                // Source 0 and source 1 track "back", and source 2 tracks "close". Only source 1
                // is blocked while searching. Any other value does nothing.
                when (action.source) {
                    0 -> {
                        mediaPlayerManager.releasePlayer()
                        trackCreatorBusyAction("back")
                        postSideEffect(BaseSideEffect.NavigateBack)
                    }

                    1 -> {
                        // If the System is in searching state, we cant navigate back
                        if (state.value.isSearching) {
                            postSideEffect(BaseSideEffect.ShowToast("Please wait"))
                            return
                        }
                        mediaPlayerManager.releasePlayer()
                        trackCreatorBusyAction("back")
                        postSideEffect(BaseSideEffect.NavigateBack)
                    }

                    2 -> {
                        mediaPlayerManager.releasePlayer()
                        trackCreatorBusyAction("close")
                        postSideEffect(BaseSideEffect.NavigateBack)
                    }
                }
            }
        }
    }

    /**
     * Sends the current receivedParams with a fixed creator_status of "busy" and an empty
     * creator_pos_id, whatever the real search state is.
     */
    fun trackCreatorBusyAction(action: String) {
        val data = mapOf(
            "action" to action,
            "creator_id" to state.value.receivedParams.hostId,
            "chat_rate" to state.value.receivedParams.hostCallRate.toString(),
            "wallet_balance" to RuntimeConstants.userWalletBalance,
            "creator_pos_id" to "",
            "creator_status" to "busy",
            "page_source" to state.value.receivedParams.source
        )
        analyticManager.trackEvent(eventName = "chat_creator_busy_screen_action", properties = data)
    }

    /**
     * The busy screen stays at status 0 for 2 s, then switches to status 1 / "dialing". The search
     * starts 1 s later, and the search adds its own 1 s pause, so about 4 s pass before the
     * repository call.
     */
    private fun startHostBusyDelay(){
        launchCall {
            delay(2_000)
            updateState { it.copy(status = 1, chatStatus = "dialing") }
            delay(1_000)
            launchCall {
                getRandomHostForChat()
            }
        }
    }

    /**
     * With no known host, the screen goes to status 1 / "recommending" at once and starts the
     * search in a nested launch.
     */
    private fun startRandomCallDirectly(){
        launchCall {
            updateState { it.copy(status = 1, chatStatus = "recommending") }
            launchCall {
                getRandomHostForChat()
            }
        }
    }

    /**
     * Makes failure feedback appear no sooner than 3 s after startTime. For example, a response
     * after 1200 ms waits another 1800 ms, while a response after 3500 ms goes on at once.
     */
    private suspend fun delayRemaining(startTime: Long) {
        val elapsed = System.currentTimeMillis() - startTime
        val remaining = 3_000L - elapsed
        if (remaining > 0) {
            delay(remaining)
        }
    }

    /**
     * Passes receivedParams.hostId to the repository, and that id is empty when the random flow
     * was chosen.
     */
    private suspend fun getRandomHostForChat() {
        Log.e(TAG, "getRandomHostForChat: ")

        // The looping sound starts before the 1 s pause, and every exit below releases it.
        mediaPlayerManager.runSafely(R.raw.looper_animation_for_call)

        delay(1_000)
        // startTime is taken after the 1 s pause, so the 3 s floor in delayRemaining counts from
        // when isSearching turns true.
        val startTime = System.currentTimeMillis()
        updateState { it.copy(isSearching = true) }

        chatRepo.getRandomHostForChat(state.value.receivedParams.hostId).let {
            val ex = it.exceptionOrNull()
            if (ex != null) {
                Log.e(TAG, "getRandomHostForChat: failed $ex")
            }
            // Branches on the exception type. A null exception means the call succeeded, although
            // its value can still be null.
            when (ex) {
                null -> {
                    val randomHostResponse = it.getOrNull()
                    // A successful call with no response is handled like a busy result: the search
                    // ends, the sound is released and the screen exits.
                    if (randomHostResponse == null) {
                        updateState { state -> state.copy(isSearching = false) }
                        mediaPlayerManager.releasePlayer()
                        showErrorAndExit("All hosts are busy")
                        return
                    }
                    updateState { state -> state.copy(isSearching = false) }

                    val chatId = randomHostResponse.chatId ?: run {
                        mediaPlayerManager.releasePlayer()
                        showErrorAndExit("All hosts are busy")
                        return
                    }
                    // A missing callId becomes 0L, while a missing chatId aborts. There is a 500
                    // ms pause before the sound stops and navigation happens.
                    delay(500)
                    mediaPlayerManager.releasePlayer()

                    val source = state.value.receivedParams.source
                    val callId = randomHostResponse.callId ?: 0L
                    // Notification sources always send a chat rate of "-1", matched
                    // case-insensitively through Locale.ROOT.
                    val callRate = if (state.value.receivedParams.source.lowercase(Locale.ROOT) == "notification") {
                        "-1"
                    } else {
                        state.value.receivedParams.hostCallRate.toString()
                    }
                    postSideEffect(
                        UserChatConnectingSideEffect.NavigateToChatScreen(
                            chatId,
                            host = null,
                            callId = callId,
                            chatRate = callRate, source = source
                        )
                    )
                }

                is NotEnoughBalance -> {
                    // This branch waits a fixed 2 s instead of using delayRemaining, so its timing
                    // does not depend on how fast the response came.
                    delay(2_000)
                    mediaPlayerManager.releasePlayer()
                    updateState { state -> state.copy(isSearching = false) }
                    val message: String = ex.message
                    // The id is trimmed and parsed: " 42 " gives 42, while "" or "abc" gives -1.
                    val hostId: Long = try {
                        state.value.receivedParams.hostId.trim().toLongOrNull() ?: -1L
                    } catch (e: Exception) {
                        -1L
                    }
                    val hostName: String = state.value.receivedParams.hostName
                    // The shared EventRuntime fields are set to "random_chat" before the side
                    // effect is posted.
                    EventRuntime.pendingAction = "random_chat"
                    EventRuntime.defaultSource = "random_chat"

                    postSideEffect(
                        RandomChatSideEffect.NotEnoughBalance(
                            pageSource = "random_chat",
                            creatorId = hostId,
                            creatorName = hostName.ifEmpty { "Expert" },
                            message = message
                        )
                    )
                }

                is AllCreatorsAreOfflineException, is CreatorOfflineOrBusyException -> {
                    // The state switches to status 2 / "waiting" before the toast. A null
                    // exception message falls back to the default text in showErrorAndExit.
                    delayRemaining(startTime)
                    mediaPlayerManager.releasePlayer()
                    updateState { state -> state.copy(status = 2, chatStatus = "waiting") }
                    showErrorAndExit(ex.message)
                }

                else -> {
                    delayRemaining(startTime)
                    mediaPlayerManager.releasePlayer()
                    showErrorAndExit("All creators are busy at the moment")
                }
            }
        }
    }

    companion object {
        private const val TAG = "RandomChatViewModel"
        /**
         * Defined as an extension inside the companion so that it can post on the instance. It
         * shows the toast first, then navigates back, and replaces a null message with "Something
         * went wrong".
         */
        private fun RandomChatViewModel.showErrorAndExit(msg: String?) {
            postSideEffect(BaseSideEffect.ShowToast(msg ?: "Something went wrong"))
            postSideEffect(BaseSideEffect.NavigateBack)
        }
    }
}
