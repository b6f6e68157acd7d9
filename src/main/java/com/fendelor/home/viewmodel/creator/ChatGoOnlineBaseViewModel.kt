/*
 * Runs the two-page chat go-online flow: an introduction page, then an interests page where a
 * creator picks interests. The screen sends Action values to doAction and calls
 * getCreatorInterests to fill State. Toggles change only interestsList, and saving sends the
 * chosen ids through updateCreatorInterests. The screen reads loadingState for loading, success or
 * the negative error codes, and receives toasts, navigation and back events as SideEffects. Each
 * user action and the save are logged to analytics with the page source.
 */
package com.fendelor.home.viewmodel.creator

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.profile.CreatorInterestsDataLocal
import com.fendelor.utilities.annotations.LoadingState
import com.fendelor.domain.useCase.profile.ProfileUseCase
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChatGoOnlineBaseViewModel @Inject constructor(
    private val profileUseCase: ProfileUseCase,
    private val dataStoreManager: DataStoreManager,
    val analyticManager: AnalyticManager
): BaseViewModel<ChatGoOnlineBaseViewModel.State, ChatGoOnlineBaseViewModel.SideEffects>() {

    /**
     * loadingState holds either a LoadingState constant or one of the negative codes set below; in
     * this class only Dismiss writes currentSelectedPageIndex, and it always writes 0.
     */
    data class State(
        val loadingState: Int,
        val interestsList:List<CreatorInterestsDataLocal>,
        val currentSelectedPageIndex: Int
    )

    /**
     * One-off events go out through postSideEffect rather than State; NavigateToGoOnlineWaiting is
     * posted only after a successful save.
     */
    sealed interface SideEffects {
        data class ShowToast(val message: String) : SideEffects
        data class NavigateToGoOnlineWaiting(val source: String, val pageSource: String): SideEffects
        data object OnBackPress : SideEffects
    }

    /** What the interests page asks of the view model. */
    sealed interface Action {
        data object Dismiss : Action
        data class InterestSelected(val slug: String) : Action
        data class SaveInterestsAction(val selectedInterests: List<CreatorInterestsDataLocal>) : Action
    }

    companion object {
        /** The introduction page, then the interests page. */
        const val NO_OF_PAGES = 2
    }

    /**
     * pageSource defaults to an empty string, and that empty value then goes to analytics as
     * page_source.
     */
    fun doAction(action: Action, pageSource: String = "") {
        when (action) {
            // Back from interests is logged with an empty selection and returns to the
            // introduction page.
            Action.Dismiss -> {
                logInterestsScreenAction(pageSource, "back", emptyList())
                // Selections in interestsList stay as they are, so the interests page shows them
                // again when it is reopened.
                updateState { copy(currentSelectedPageIndex = 0) }
            }

            // Every entry with the tapped interest flips; the limit is checked after the toggle,
            // so a fourth pick is dropped with a toast.
            is Action.InterestSelected -> {
                // For example, with three entries selected, tapping one of them leaves two
                // selected, and the new list is stored.
                val updated = state.value.interestsList.map {
                    if (it.interest == action.slug) it.copy(isSelected = !it.isSelected) else it
                }
                if (updated.count { it.isSelected } <= 3) {
                    updateState { copy(interestsList = updated) }
                } else {
                    postSideEffect(SideEffects.ShowToast("Maximum 3 interests allowed"))
                }
            }

            is Action.SaveInterestsAction -> {
                // The selection comes from the list carried by the action, not from
                // state.interestsList; analytics gets the interest names, while the server gets
                // the interestIds.
                val selected = action.selectedInterests.filter { it.isSelected }
                logInterestsScreenAction(pageSource, "save", selected.map { it.interest })
                updateCreatorInterests(selected.map { it.interestId }, pageSource)
            }
        }
    }

    /**
     * The initial loadingState of 1 is replaced by LOADING as soon as getCreatorInterests runs.
     */
    override fun createInitialState() =
        State(
            loadingState = 1,
            currentSelectedPageIndex = 0,
            interestsList = emptyList()
        )

    fun getCreatorInterests(){
        launchCallIO {
            updateState { copy(loadingState = LoadingState.LOADING) }
            // The fetch uses the same "CHAT" mode string that updateCreatorInterests saves under.
            profileUseCase.getCreatorInterests("CHAT")
                .onSuccess { newList ->
                    updateState {
                        copy(
                            loadingState = if(newList.isEmpty()){
                                // The screen has no empty view; an empty list shows the error state (-2) with retry.
                                -2
                            }else{
                                LoadingState.SUCCESS
                            },
                            interestsList = newList
                        )
                    }
                }
                .onFailure { handleError(it,
                    ::vmNetworkErrorMessage,
                    ::vmGenericErrorMessage
                ) }
        }
    }

    fun updateCreatorInterests(interestsList: List<Int>, pageSource: String){
        launchCallIO {
            // On success, the navigation event is posted before the stored flag is written, and
            // both steps run inside the same launchCallIO block.
            profileUseCase.setCreatorInterests(interestsList, "CHAT")
                .onSuccess {
                    postSideEffect(
                        sideEffect = SideEffects.NavigateToGoOnlineWaiting(source = "CHAT", pageSource = pageSource)
                    )
                    dataStoreManager.setData(
                        keyId = 28,
                        value = true
                    )
                }
                .onFailure { handleError(it,
                    ::vmNetworkErrorMessage,
                    ::vmGenericErrorMessage
                ) }
        }
    }

    /** Loading state codes of the screens: -1 no network, -2 error. */
    private fun vmNetworkErrorMessage() {
        // Neither setter clears interestsList, so a retry starts from the last list that loaded.
        updateState { copy(loadingState = -1) }
    }

    private fun vmGenericErrorMessage() {
        updateState { copy(loadingState = -2) }
    }

    fun logInterestsScreenAction(
        pageSource: String,
        action: String,
        selectedInterests: List<String>
    ) {
        // For example, ["music", "travel"] becomes "music, travel", and the back action's empty
        // list becomes an empty string.
        val selectedInterestsString = selectedInterests.joinToString(", ")

        val properties = mapOf(
            "page_source" to pageSource,
            "action" to action,
            "new_interests" to selectedInterestsString
        )
        analyticManager.trackEvent(
            eventName = "chat_mode_interests_screen_action",
            properties = properties
        )
    }

    fun logIntroScreenAction(
        pageSource: String,
        action: String
    ) {
        // Unlike the interests event, the intro event carries only page_source and action.
        val properties = mapOf(
            "page_source" to pageSource,
            "action" to action
        )
        analyticManager.trackEvent(
            eventName = "chat_mode_intro_screen_action",
            properties = properties
        )
    }

}
