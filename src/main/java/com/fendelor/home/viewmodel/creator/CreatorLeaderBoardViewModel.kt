/*
 * Runs the creator leaderboard screen. getCampaigns loads the campaign list, picks the selected
 * campaign, logs the screen load through the delegated CreatorLeaderBoardEventBridge, then chains
 * into getCampaignSubTab. getCampaignSubTab fills State with one sub tab's rank, info texts and
 * leaderboard rows. Loading, refresh and empty views are set by passing CreatorStateReducer and
 * CampaignStateReducer objects to updateState, while loaded data is written with copy.
 * outerRefresh reloads from the campaign list down and innerRefresh reloads only the sub tab, both
 * using the ids held in State.
 */
package com.fendelor.home.viewmodel.creator

import androidx.compose.runtime.Immutable
import com.fendelor.analytics.events.creatorleaderboard.CreatorLeaderBoardEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.leaderboard.CampaignDetailsLocal as CampaignListInfoLocal
import com.fendelor.data.local.leaderboard.CampaignSubTabDetailsLocal as CampaignTypesLocal
import com.fendelor.data.local.leaderboard.LeaderBoardItemLocal as LeaderBoardItems
import com.fendelor.data.local.leaderboard.YourRankLocal
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.useCase.leaderboard.LeaderBoardUseCase
import com.fendelor.utilities.manager.DataStoreConstant
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * leaderboardScreenLoaded and leaderboardScreenAction are forwarded to the injected eventBridge
 * through Kotlin interface delegation.
 */
@HiltViewModel
class CreatorLeaderBoardViewModel @Inject constructor(
    private val leaderBoardUseCase: LeaderBoardUseCase,
    private val homeRepo: HomeRepo,
    private val dataStoreManager: DataStoreManager,
    private val eventBridge: CreatorLeaderBoardEventBridge
    ) : BaseViewModel<CreatorLeaderBoardViewModel.State, CreatorLeaderBoardViewModel.SideEffect>(),
    CreatorLeaderBoardEventBridge by eventBridge {

    /**
     * Only primaryLanguage is taken from the user info. A failure prints the stack trace and posts
     * a toast with the exception message, or "" when it has none; a null success changes nothing.
     */
    fun getUserInfo() {
        launchCallIO {
            val userId = dataStoreManager.getData(DataStoreConstant.USER_ID, -1L)
            val userInfoResponse = homeRepo.getUserInfo(userId.toString())
            if (userInfoResponse.isSuccess) {
                userInfoResponse.getOrNull()?.let {
                    updateState {
                        copy(
                            primaryLanguage = it.primaryLanguage
                        )
                    }
                }
            }
            userInfoResponse.exceptionOrNull()?.let {
                it.printStackTrace()
                postSideEffect(SideEffect.ShowToast(it.message ?: ""))
            }
        }
    }

    override fun createInitialState(): State = State()

    fun getCampaignSubTab(
        campaignSelectedId: String,
        selectedSubTabId: String
    ) {
        launchCallIO {
            // The full shimmer shows on every sub tab load, including those chained from
            // getCampaigns and innerRefresh.
            updateState(CreatorStateReducer.ShowFullShimmerLoading)
            val subTabs = leaderBoardUseCase.getCampaignSubTab(campaignSelectedId,selectedSubTabId)
            if (subTabs.isSuccess) {
                val subTabList = subTabs.getOrNull()
                // A successful but null result is treated as no data.
                if (subTabList == null) {
                    updateState(CreatorStateReducer.ShowEmptyScreen)
                } else {
                    // leaderBoardLoadingState becomes 1 only here, and this copy leaves the
                    // selected ids in State as they were.
                    updateState {
                        copy(
                            leaderBoardLoadingState = 1,
                            yourRankInfoTexts = subTabList.yourRankInfoText,
                            infoTextDuration = subTabList.animationDuration,
                            yourRankData = subTabList.yourRank,
                            leaderBoardHeaderTitle = subTabList.leaderBoard.headerTitle,
                            leaderBoardHeaderTexts = subTabList.leaderBoard.headerTexts,
                            leaderBoardItems = subTabList.leaderBoard.leaderBoardItems,
                            campaignInfoText = subTabList.campaignInfoText
                        )
                    }
                }
            }

            subTabs.exceptionOrNull()?.let {
                // The first lambda handed to handleError switches to the empty screen.
                it.handleError(
                    { updateState(CreatorStateReducer.ShowEmptyScreen) },
                    {
                        // The app's errors carry no response body, so there is no webUrl to open.
                        val errorBody: SideEffect.GoToWebPage? = null
                        if (errorBody?.webUrl?.isNotEmpty() == true) {
                            postSideEffect(SideEffect.GoToWebPage(webUrl = errorBody.webUrl))
                        }
                    }
                )
            }
        }
    }

    fun getCampaigns(campaignSelectedId: String, selectedSubTabId: String) {
        launchCallIO {
            updateState(CreatorStateReducer.ShowCampaignLoading)

            val campaignList = leaderBoardUseCase.getCampaigns(campaignSelectedId,selectedSubTabId)
            if (campaignList.isSuccess) {
                val campaignListLocal = campaignList.getOrNull()

                // The first check fails for a null result and for an empty list. The explicit null
                // check lets campaignListLocal be smart-cast below.
                if (!campaignListLocal?.campaignList.isNullOrEmpty() && campaignListLocal != null) {
                    // Matches campaignName against selectedCampaignId. With no match
                    // selectedCampaign is null, so no fallback sub tab id can come from it.
                    val selectedCampaign = campaignListLocal.campaignList.find {
                        it.campaignName == campaignListLocal.selectedCampaignId
                    }

                    // Logged with the selected id from the response rather than the
                    // campaignSelectedId argument, plus the pageSource held in State.
                    leaderboardScreenLoaded(campaignListLocal.selectedCampaignId,selectedSubTabId,state.value.pageSource)
                    // The list is stored before the sub tab is requested. For example, an empty
                    // selectedSubTabId with a matched campaign whose selectedSubTabId is "t2"
                    // requests "t2"; with no match it requests "".
                    updateState(
                        CampaignStateReducer.SetCamapignList(
                            selectedCampaignId = campaignListLocal.selectedCampaignId,
                            selectedCampaign = selectedCampaign,
                            list = campaignListLocal.campaignList,
                            faq = campaignListLocal.faq
                        )
                    )

                    // Without a selected sub tab, fall back to the one the campaign itself selects.
                    getCampaignSubTab(
                        campaignListLocal.selectedCampaignId,
                        selectedSubTabId = selectedSubTabId.ifEmpty { selectedCampaign?.selectedSubTabId ?: "" },
                    )
                } else {
                    // A null result or an empty campaign list shows the empty screen, and no sub
                    // tab is requested.
                    updateState(
                        CreatorStateReducer.ShowEmptyScreen
                    )
                }
            }

            campaignList.exceptionOrNull()?.let {
                it.handleError(
                    { updateState(CreatorStateReducer.ShowEmptyScreen) },
                    {
                        // The app's errors carry no response body, so there is no webUrl to open.
                        val errorBody: SideEffect.GoToWebPage? = null
                        if (errorBody?.webUrl?.isNotEmpty() == true) {
                            postSideEffect(SideEffect.GoToWebPage(webUrl = errorBody.webUrl))
                        }
                    }
                )
            }
        }
    }

    /**
     * Reloads with the ids currently in State. getCampaigns launches its own coroutine, so this
     * block ends as soon as that starts.
     */
    fun outerRefresh() {
        launchCallIO {
            getCampaigns(
                campaignSelectedId = state.value.selectedCampaignId,
                selectedSubTabId = state.value.selectedSubTabId
            )
        }
    }

    /**
     * refresh true shows the refresh view and pauses 50 ms first; false reloads at once. Only the
     * sub tab is reloaded, for the ids currently in State.
     */
    fun innerRefresh(refresh: Boolean) = launchCallIO {
        if (refresh) {
            updateState(
                CreatorStateReducer.ShowRefreshView
            )
            delay(50)
        }
        getCampaignSubTab(
            campaignSelectedId = state.value.selectedCampaignId,
            selectedSubTabId = state.value.selectedSubTabId
        )
    }


    /**
     * The loading states start at 0. infoTextDuration stays -1 until a sub tab supplies its
     * animationDuration, and primaryLanguage stays null until getUserInfo succeeds.
     */
    @Immutable
    data class State(
        val campaignLoadingState: Int = 0,
        val leaderBoardLoadingState: Int = 0,
        val campaignList: List<CampaignListInfoLocal> = emptyList(),
        val selectedCampaignId: String = "",
        val selectedSubTabId: String = "",
        val subTabDetails: List<CampaignTypesLocal> = emptyList(),
        val yourRankInfoTexts: List<String> = emptyList(),
        val infoTextDuration: Long = -1L,
        val yourRankData: YourRankLocal = YourRankLocal(),
        val leaderBoardHeaderTitle: String = "",
        val leaderBoardHeaderTexts: List<String> = emptyList(),
        val leaderBoardItems: List<LeaderBoardItems> = emptyList(),
        val primaryLanguage: String? = null,
        val faqUrl: String = "",
        val pageSource: String = "",
        val campaignInfoText: String = "",
    )

    /**
     * The action is logged with the current campaign and sub tab ids before BackPress is posted.
     */
    fun onBackPress(actionType: String) {
        leaderboardScreenAction(state.value.selectedCampaignId,state.value.selectedSubTabId,actionType)
        postSideEffect(SideEffect.BackPress)
    }

    /**
     * One-off events posted through postSideEffect; GoToWebPage carries the url to open.
     */
    sealed interface SideEffect {
        data class ShowToast(val message: String) : SideEffect
        data object BackPress : SideEffect
        data class GoToWebPage(val webUrl: String) : SideEffect
    }
}
