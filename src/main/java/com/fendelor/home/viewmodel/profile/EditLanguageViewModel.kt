/*
 * Loads the user's content languages for a profile screen, keeps the chosen primary and secondary
 * ids in State, and saves them back. At creation the init block reads a stored user type and an
 * experiment value, then fetches language lists for a gender derived from that type. The result,
 * or a failure code, is written into State. saveChanges sends the current ids, stores the primary
 * title locally, then posts a toast and a navigation side effect. Analytics calls go through the
 * injected bridge by delegation and fire only when userType is 1.
 */
package com.fendelor.home.viewmodel.profile

import com.fendelor.analytics.events.profile.ProfileEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.onboarding.LanguageListLocal
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.utilities.exceptions.NoInternetException
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EditLanguageViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val genericUseCase: GenericUseCase,
    private val analytics: ProfileEventBridge,
    private val userExperimentUseCase: UserExperimentUseCase
) : BaseViewModel<EditLanguageViewModel.State,
        EditLanguageViewModel.SideEffect>(), ProfileEventBridge by analytics {
    /**
     * loadingState is 0 while loading, 1 after a successful fetch, -1 when there is no internet
     * and -2 on any other failure. The old* fields keep the ids as first loaded, so analytics can
     * report the previous language next to the new one.
     */
    data class State(
        val loadingState: Int,
        val userType: Int,
        val primaryLanguages: List<LanguageListLocal>,
        val primarySelectedLanguage: Long,
        val oldPrimarySelectedLanguage: Long,
        val oldSecondarySelectedLanguage: Long,
        val secondaryLanguage: List<LanguageListLocal>,
        val secondarySelectedLanguage: Long,
        val backConfirmationDialog: Boolean,
        val source: String,
        val showGridLanguage: Boolean,
    )

    override fun createInitialState(): State {
        /**
         * All ids start at -1L, meaning nothing is selected until the fetch succeeds; userType
         * starts at 1.
         */
        return State(0, 1, emptyList(), -1L, -1L, -1L, emptyList(), -1L, false, "", false)
    }

    sealed interface SideEffect {
        data class ShowToast(val message: String) : SideEffect
        data object SuccessNavigation : SideEffect
    }

    init {
        // Loading begins as soon as the ViewModel is built, so the screen does not have to trigger
        // it.
        initLanguages()
    }

    fun initLanguages() {
        launchCallIO {
            val userType = dataStoreManager.getData(1, 1)
            val showGridLanguage =
                userExperimentUseCase.getUserExperiement("lang-onb-prof")
            // The grid layout is shown only when the experiment value is exactly 0.
            updateState { copy(userType = userType, showGridLanguage = showGridLanguage == 0) }

            // userType 1 maps to "M", and every other value maps to "F".
            val gender = if (userType == 1) "M" else "F"
            launchCall {
                val result = genericUseCase.getLanguages(gender, "PROFILE")
                if (result.isSuccess) {
                    // A success with a null payload returns early and leaves loadingState at 0.
                    val languages = result.getOrNull() ?: return@launchCall
                    // The primary language is dropped from the secondary choices, and the saved
                    // ids are both the current and the starting selection.
                    updateState {
                        copy(
                            loadingState = 1,
                            primaryLanguages = languages.primaryList,
                            primarySelectedLanguage = languages.primaryLanguageId,
                            oldPrimarySelectedLanguage = languages.primaryLanguageId,
                            secondaryLanguage = languages.secondaryList.filter { it.id != languages.primaryLanguageId },
                            secondarySelectedLanguage = languages.secondaryLanguageId,
                            oldSecondarySelectedLanguage = languages.secondaryLanguageId
                        )
                    }
                } else {
                    if (result.exceptionOrNull() is NoInternetException) {
                        updateState { copy(loadingState = -1) }
                    } else {
                        updateState { copy(loadingState = -2) }
                    }
                }
            }
        }
    }

    fun saveChanges() {
        launchCall {
            // If both selections hold the same id, null is sent instead of a duplicate secondary;
            // for example, primary 3 and secondary 3 send (3, null).
            val secondary =
                if (state.value.primarySelectedLanguage == state.value.secondarySelectedLanguage) null else state.value.secondarySelectedLanguage

            if (state.value.userType == 1) {
                trackLanguageProfileAction(
                    action = "save_changes",
                    pageSource = state.value.source,
                    previousLanguage = findLanguageTitle(
                        state.value.oldPrimarySelectedLanguage,
                        state.value.primaryLanguages
                    ),
                    newLanguage = findLanguageTitle(
                        state.value.primarySelectedLanguage,
                        state.value.primaryLanguages
                    ),
                    true
                )
            }

            val result = genericUseCase.updateLanguage(state.value.primarySelectedLanguage, secondary)
            if (result.isSuccess) {
                // If the id is not in primaryLanguages (for example, still -1), the lookup yields
                // "" and that empty title is what gets stored.
                val primaryLanguageTitle = findLanguageTitle(state.value.primarySelectedLanguage, state.value.primaryLanguages)
                dataStoreManager.setData(20, primaryLanguageTitle)
                // The back confirmation flag is cleared before the toast and navigation side
                // effects are posted.
                updateState { copy(backConfirmationDialog = false) }
                postSideEffect(SideEffect.ShowToast(message = "Content language updated"))
                postSideEffect(SideEffect.SuccessNavigation)
            } else {
                // The exception's own message is shown when it has one; otherwise the fixed text
                // is used.
                postSideEffect(
                    SideEffect.ShowToast(
                        result.exceptionOrNull()?.message
                            ?: "Something went wrong,pleas try again"
                    )
                )
            }
        }
    }

    fun updateBackConfirmationDialog(show: Boolean) {
        updateState { copy(backConfirmationDialog = show) }
    }

    /**
     * Logs the back action for userType 1 with the given grid flag, then stores that flag in
     * showGridLanguage. It neither navigates nor changes the dialog flag.
     */
    fun onBackPressed(displayGridLanguage: Boolean) {
        if (state.value.userType == 1) {
            trackLanguageProfileAction(
                action = "back",
                pageSource = state.value.source,
                previousLanguage = findLanguageTitle(
                    state.value.oldPrimarySelectedLanguage,
                    state.value.primaryLanguages
                ),
                newLanguage = findLanguageTitle(
                    state.value.primarySelectedLanguage,
                    state.value.primaryLanguages
                ),
                displayGridLanguage
            )
        }
        updateState { copy(showGridLanguage = displayGridLanguage) }
    }

    companion object {
        /**
         * Returns the title of the first language whose id matches, or "" when none does.
         */
        private fun findLanguageTitle(id: Long, languages: List<LanguageListLocal>) =
            languages.find { it.id == id }?.title ?: ""
    }
}
