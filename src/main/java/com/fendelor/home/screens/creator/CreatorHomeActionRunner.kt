/*
 * Turns creator-home user actions into no-argument callables that Compose click handlers can hold
 * and remember. Each runner captures its view models, UI state or MutableState at construction.
 * When invoked, it writes state or posts a side effect for the screen to act on. The go-online
 * runner checks eligibility, calls homeGoOnline, then checks connectivity before choosing a
 * destination. The chained runner joins any two of these in sequence. None return a value, so
 * their results show up only as side effects, state writes or, for back press, a finished
 * activity.
 */
package com.fendelor.home.screens.creator

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.home.BannerRedirectionLocal
import com.fendelor.data.local.home.TutorialLocal
import com.fendelor.home.viewmodel.creator.CreatorHomeChatScreenViewModel
import com.fendelor.home.viewmodel.creator.CreatorHomeViewModel
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel
import com.fendelor.utilities.extension.showToast

/**
 * Handles a Go Online tap. The enabled check reads the passed-in uiState, while the blocked reason
 * and the values sent to homeGoOnline come from the view model's own state.
 */
class CreatorHomeGoOnlineRunner(
    private val viewModel: CreatorHomeChatScreenViewModel,
    private val uiState: State<CreatorHomeChatScreenViewModel.State>,
) : Function0<Unit> {
    override operator fun invoke() {
        with(viewModel) {
            if (!uiState.value.chatGoOnlineEnabled) {
                val reason = state.value.blockedReason
                // When disabled, only the blocked reason is toasted: homeGoOnline is not called
                // and no connectivity check runs.
                postSideEffect(
                    CreatorHomeChatScreenViewModel.SideEffects.ShowToast(
                        reason
                    )
                )
            } else {
                homeGoOnline(
                    screen = "chat",
                    onlineMode = "chat",
                    verificationStatus = state.value.verificationStatus.toString(),
                    goOnline = state.value.chatGoOnlineEnabled,
                )
                // homeGoOnline has already run at this point, so it is called even when the device
                // is offline and only the toast below follows.
                if (genericUseCase.isInternetAvailable()) {
                    // The stored flag under key 28 picks which go-online screen opens.
                    if (dataStoreManager.getData(28, true) as Boolean
                    ) {
                        postSideEffect(
                            CreatorHomeChatScreenViewModel.SideEffects.NavigateToCreatorCallWaiting()
                        )
                    } else {
                        postSideEffect(
                            CreatorHomeChatScreenViewModel.SideEffects.NavigateToChatGoOnlineBase()
                        )
                    }
                } else {
                    postSideEffect(
                        CreatorHomeChatScreenViewModel.SideEffects.ShowToast("No internet, please try again")
                    )
                }
            }
        }
    }
}

/**
 * Resets homeTabIndex to 0 on the home view model before asking the separate bottom-sheet view
 * model to show sheet 1.
 */
class CreatorHomeActionRunner(
    private val viewModel: CreatorHomeViewModel,
    private val bottomSheetViewModel: ConnectoViewModel,
) : Function0<Unit> {
    override operator fun invoke() {
        with(viewModel) {
            updateState { copy(homeTabIndex = 0) }
            bottomSheetViewModel.showBottomSheet(1)
        }
    }
}

class CreatorHomeTutorialClickRunner(
    private val onTutorialClick: (TutorialLocal) -> Unit,
    private val tutorial: TutorialLocal,
) : Function0<Unit> {
    override operator fun invoke() {
        onTutorialClick(tutorial)
    }
}

class CreatorHomeBannerClickRunner(
    private val onBannerClick: (String) -> Unit,
    private val banner: BannerRedirectionLocal,
) : Function0<Unit> {
    override operator fun invoke() {
        // Only the banner's redirectionurl reaches the callback, not the banner object itself.
        onBannerClick(banner.redirectionurl)
    }
}

class CreatorHomeWebPageRunner(
    private val showTermsAndPrivacy: MutableState<Boolean>,
    private val showWebPage: MutableState<Boolean>,
) : Function0<Unit> {
    /**
     * The terms-and-privacy flag is cleared before the web-page flag is set, so after invoke only
     * the web page is flagged to show.
     */
    override operator fun invoke() {
        showTermsAndPrivacy.value = false
        showWebPage.value = true
    }
}

class CreatorHomeCampaignRulesRunner(
    private val leaderBoardViewModel: CreatorLeaderBoardViewModel,
    private val webPageUrl: String,
) : Function0<Unit> {
    override operator fun invoke() {
        with(leaderBoardViewModel) {
            // The campaign_rules_click action is reported with the currently selected campaign and
            // sub-tab ids before the navigation side effect to webPageUrl is posted.
            leaderboardScreenAction(
                selectedCampaignName = state.value.selectedCampaignId,
                selectedSubTabName = state.value.selectedSubTabId,
                action = "campaign_rules_click"
            )
            postSideEffect(CreatorLeaderBoardViewModel.SideEffect.GoToWebPage(webPageUrl))
        }
    }
}

class CreatorHomeChainedActionRunner(
    private val firstAction: Function0<Unit>,
    private val secondAction: Function0<Unit>,
) : Function0<Unit> {
    /**
     * firstAction runs fully before secondAction; if firstAction throws, secondAction does not
     * run.
     */
    override operator fun invoke() {
        firstAction()
        secondAction()
    }
}

class CreatorHomeBackPressRunner(
    private val context: Context,
    private val backPressAndExit: MutableIntState,
) : Function0<Unit> {
    /**
     * Two-press exit that uses backPressAndExit as a counter. From 0, a press shows a toast and
     * stores 1; from any other value, a press stores 0 and finishes the activity. Example: 0 gives
     * a toast, then 1 gives finish. Nothing here resets the value after a single press, so a
     * second press at any later time still exits.
     */
    override operator fun invoke() {
        val exit = backPressAndExit.intValue
        if (exit == 0) {
            context.showToast("Press back again to exit")
            backPressAndExit.intValue = 1
        } else {
            backPressAndExit.intValue = 0
            // If context is not an Activity, the cast yields null and the press only resets the
            // counter.
            val activity = context as? Activity
            activity?.finish()
        }
    }
}
