/*
 * Backs the chat tab of the creator home screen. It loads the "CHAT" home feed and the creator's
 * user info from HomeRepo into one immutable State, and it turns taps into SideEffects posted for
 * navigation. getHomeFeed and getUserInfo each launch their own coroutine and write separate State
 * fields, with the feed keeping the current blockedReason. So refresh can start both and either
 * may finish first. getUserInfo also caches the primary language that reVerify sends, and it
 * writes the verification code into the global RuntimeConstants.hostVerificationStatus.
 */
package com.fendelor.home.viewmodel.creator

import androidx.compose.runtime.Stable
import com.fendelor.analytics.events.home.CreatorHomeScreenEvent
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.home.AnnouncementsLocal
import com.fendelor.data.local.home.BannerBaseLocal
import com.fendelor.data.local.home.FullScreenLeaderBoardLocal
import com.fendelor.data.local.home.TutorialBaseLocal
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.utilities.extension.verificationStatusCode
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Analytics calls on this view model are forwarded to the injected creatorHomeEvent through Kotlin
 * interface delegation.
 */
@HiltViewModel
class CreatorHomeChatScreenViewModel
@Inject constructor(
    val homeRepo: HomeRepo,
    val dataStoreManager: DataStoreManager,
    val genericUseCase: GenericUseCase,
    private val creatorHomeEvent: CreatorHomeScreenEvent,
    private val userExperimentUseCase: UserExperimentUseCase
) : BaseViewModel<CreatorHomeChatScreenViewModel.State, CreatorHomeChatScreenViewModel.SideEffects>(),
    CreatorHomeScreenEvent by creatorHomeEvent {

    // loadingState is 0 while the feed request runs and 1 once it has ended. That includes a null
    // feed, in which case the three lists keep their previous values.
    @Stable
    data class State(
        val loadingState: Int,
        val verificationStatus: Int,
        val showVerifiedOnce: Boolean,
        val chatGoOnlineEnabled: Boolean,
        val tutorialList: TutorialBaseLocal,
        val bannerList: BannerBaseLocal,
        val announcements: AnnouncementsLocal,
        val creatorAvatar: String?,
        val blockedReason: String = "",
        val showLeaderBoard: Boolean,
    )

    // One-off events posted through postSideEffect. The ones with default labels are built with no
    // arguments in this class.
    interface SideEffects {
        data class NavigateToCreatorCallWaiting(
            val source: String = "CHAT",
            val pageSource: String = "creator_home",
        ) : SideEffects
        data class GotoProfile(val pageSource: String = "HomeChatTab") : SideEffects
        data class NavigateToCreatorLeaderBoard(val pageSource: String = "creator_chat") : SideEffects
        data class NavigateToReVerify(val language: String) : SideEffects
        data class ShowToast(val message: String) : SideEffects
        data class GoToWebPage(val webUrl: String) : SideEffects
        data class NavigateToChatGoOnlineBase(val pageSource: String = "creator_home") : SideEffects
        data class UpdateFullScreenLeaderBoard(val fullScreenLeaderBoard: FullScreenLeaderBoardLocal) : SideEffects
    }

    // Until getUserInfo succeeds, verificationStatus stays Int.MIN_VALUE, chat go-online stays off
    // and showVerifiedOnce stays true.
    override fun createInitialState(): State = State(
        loadingState = 0,
        verificationStatus = Int.MIN_VALUE,
        showVerifiedOnce = true,
        chatGoOnlineEnabled = false,
        tutorialList = TutorialBaseLocal(),
        bannerList = BannerBaseLocal(),
        announcements = AnnouncementsLocal(),
        creatorAvatar = null,
        blockedReason = "",
        showLeaderBoard = false,
    )

    // Returns the launched Job. A failure goes to handleError along with a lambda that calls
    // getHomeFeed again. A non-null feed replaces the lists, and its full-screen leaderboard, if
    // present, is posted after the state update.
    fun getHomeFeed(): Job = launchCallIO {
        updateState { copy(loadingState = 0) }
        homeRepo.getHostHomeFeed("CHAT")
            .onFailure { handleError(it, { getHomeFeed() }, {}) }
            .onSuccess { home ->
                if (home == null) {
                    updateState { copy(loadingState = 1) }
                    return@launchCallIO
                }
                updateState {
                    copy(
                        loadingState = 1,
                        tutorialList = home.tutorialList,
                        bannerList = home.bannerList,
                        announcements = home.announcements,
                        // The feed carries no block reason; it comes with the user info below.
                        blockedReason = blockedReason,
                    )
                }
                home.fullScreenLeaderBoard?.let { postSideEffect(SideEffects.UpdateFullScreenLeaderBoard(it)) }
            }
    }

    // Errors are only printed, and a null user info leaves State unchanged.
    fun getUserInfo() = launchCallIO {
        val uid = dataStoreManager.getData(0, -1L)
        homeRepo.getUserInfo(uid.toString()).onFailure {
            it.printStackTrace()
        }.onSuccess { userInfo ->
            userInfo ?: return@launchCallIO
            // The flag under key 34 is read before it is written. On the first successful load the
            // state gets false (the default), the flag is then stored as true, and later loads
            // read true.
            val showVerifiedOnce = dataStoreManager.getData(34, false)
            val showLeaderBoardVariant = userExperimentUseCase
                .getUserExperiement("show_leaderboard")
            val verificationStatusCode = verificationStatusCode(userInfo.isVerified)
            // CreatorHomeViewModel writes this same global from its own profile load.
            RuntimeConstants.hostVerificationStatus = verificationStatusCode
            primaryLanguage = userInfo.primaryLanguage
            // Go-online for chat needs status code 2 and enableChat; for example, code 2 with
            // enableChat false gives false. The leaderboard shows only for experiment variant 1.
            updateState {
                copy(
                    creatorAvatar = userInfo.avatar,
                    blockedReason = userInfo.blockedReason,
                    showVerifiedOnce = showVerifiedOnce,
                    verificationStatus = verificationStatusCode,
                    chatGoOnlineEnabled = verificationStatusCode == 2 && userInfo.enableChat,
                    showLeaderBoard = showLeaderBoardVariant == 1
                )
            }
            if (!showVerifiedOnce) dataStoreManager.setData(34, true)
        }
    }

    // The creator's primary language from the last user info, sent along when re-verifying.
    private var primaryLanguage: String = ""

    /** "Re-Verify" on the failed-verification item opens audio verification again. */
    fun reVerify() {
        // Sends an empty language if getUserInfo has not succeeded yet, since primaryLanguage
        // starts as "".
        postSideEffect(SideEffects.NavigateToReVerify(primaryLanguage))
    }

    /** The title bar's avatar opens the creator profile. */
    fun goToProfile() {
        postSideEffect(SideEffects.GotoProfile())
    }

    /** The title bar's "Top" badge opens the leaderboard. */
    fun navigateToCreatorLeaderBoard() {
        postSideEffect(SideEffects.NavigateToCreatorLeaderBoard())
    }

    // With showLoading, loadingState drops to 0 and a 50 ms pause follows. Both loads then start
    // in their own coroutines, and this block does not wait for their jobs.
    fun refresh(showLoading: Boolean) = launchCall {
        if (showLoading) {
            updateState { copy(loadingState = 0) }
            delay(50L)
        }
        getUserInfo()
        getHomeFeed()
    }
}
