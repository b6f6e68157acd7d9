/*
 * Loads a creator's "CHAT" interests into state, saves the ids of the selected ones and reports
 * save and back actions to analytics. A load fills both the working list and a snapshot from one
 * fetch. A SaveInterestsClick intent then tracks the snapshot's selected names against the current
 * ones before the save runs. A successful save posts a toast and then OnBackPress, and every
 * failure goes through handleError with a toast lambda and a lambda that sets loadingState to 2.
 */
package com.fendelor.home.viewmodel.profile.creator

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.profile.CreatorInterestsDataLocal
import com.fendelor.domain.useCase.profile.ProfileUseCase
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EditProfileInterestsViewModel @Inject constructor(
    private val profileUseCase: ProfileUseCase,
    private val dataStoreManager: DataStoreManager,
    val analyticManager: AnalyticManager
) : BaseViewModel<EditProfileInterestsViewModel.State, EditProfileInterestsViewModel.SideEffects>() {

    interface SideEffects {
        data class ShowToast(val message: String) : SideEffects
        data object OnBackPress : SideEffects
    }

    /**
     * interestsList is the working selection and initialInterestsList the selection as fetched;
     * both start empty with loadingState 0.
     */
    data class State(
        val loadingState: Int,
        val interestsList: List<CreatorInterestsDataLocal>,
        val initialInterestsList: List<CreatorInterestsDataLocal>
    )

    override fun createInitialState(): State {
        return State(
            0,
            emptyList(),
            emptyList()
        )
    }

    fun loadCreatorInterests() {
        launchCallIO {
            // loadingState goes to 0 before each fetch, to 1 with the fetched list, and to 2
            // through the failure lambda.
            updateState {
                copy(loadingState = 0)
            }
            profileUseCase.getCreatorInterests("CHAT")
                .onSuccess { interests ->
                    updateState {
                        // Both lists take the same fetched list, so the previous selection
                        // reported on save is the one loaded here.
                        copy(
                            interestsList = interests,
                            initialInterestsList = interests,
                            loadingState = 1
                        )
                    }
                }.onFailure {
                    handleError(
                        it,
                        { postSideEffect(SideEffects.ShowToast(it.message.orEmpty())) },
                        { updateState { copy(loadingState = 2) } }
                    )
                }
        }
    }

    fun updateCreatorInterests(interestsList: List<Int>) {
        launchCallIO {
            profileUseCase.setCreatorInterests(interestsList, "CHAT")
                .onSuccess {
                    // The flag under key 28 is written only while it still reads false, so saves
                    // after the first successful one skip the write.
                    if(!dataStoreManager.getData(28, false)) {
                        dataStoreManager.setData(28, true)
                    }
                    // The toast is posted before OnBackPress, so it is emitted ahead of the
                    // navigation effect.
                    postSideEffect(SideEffects.ShowToast("Interests updated"))
                    postSideEffect(SideEffects.OnBackPress)
                }.onFailure {
                    // Passes the same lambdas as a failed load, so a failed save can also move
                    // loadingState to 2.
                    handleError(
                        it,
                        { postSideEffect(SideEffects.ShowToast(it.message.orEmpty())) },
                        { updateState { copy(loadingState = 2) } }
                    )
                }
        }
    }

    fun trackInterestsAction(
        pageSource: String,
        action: String,
        initialInterestsList: List<String>,
        selectedInterestsList: List<String>,
        isUpdated: Int
    ) {
        // Lists are joined with joinToString's default separator, so ["Art", "Music"] is sent as
        // "Art, Music", and isUpdated is sent as a string.
        val properties = mapOf(
            "page_source" to pageSource,
            "action" to action,
            "previous_interests" to initialInterestsList.joinToString(),
            "new_interests" to selectedInterestsList.joinToString(),
            "is_updated" to isUpdated.toString()
        )
        analyticManager.trackEvent(
            eventName = "profile_interests_action",
            properties = properties
        )
    }

    fun emitIntent(intent: EditProfileInterestsIntents) {
        when (intent) {
            is EditProfileInterestsIntents.SaveInterestsClick -> {
                // The tracked lists are interest names, the saved list the ids of the same
                // selected items.
                val selected = state.value.interestsList.filter { it.isSelected }
                // Sent with isUpdated 1 whether or not the selection differs from the loaded one.
                trackInterestsAction(
                    intent.pageName,
                    "save_and_proceed",
                    state.value.initialInterestsList.filter { it.isSelected }.map { it.interest },
                    selected.map { it.interest },
                    1
                )
                // Only the ids of selected items are sent; unselected interests are left out of
                // the request.
                updateCreatorInterests(selected.map { it.interestId })
            }
        }
    }

    fun trackBackPress(pageSource: String) {
        // Back is tracked with empty interest lists and isUpdated 0, so no selection is reported.
        trackInterestsAction(pageSource, "back", emptyList(), emptyList(), 0)
    }
}

sealed interface EditProfileInterestsIntents {
    data class SaveInterestsClick(val pageName: String) : EditProfileInterestsIntents
}
