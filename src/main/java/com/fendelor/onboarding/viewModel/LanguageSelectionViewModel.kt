/*
 * Drives the onboarding language screens: getLanguageList loads the primary and secondary language
 * lists into State, the selection and dialog handlers change that State, and navigation, toasts
 * and chat settings go out as SideEffects posted to the screen. Analytics calls go through the
 * delegated OnBoardingEventsBridge, with the AppsFlyer language and the server's default primary
 * title attached. The chosen primary title is kept both in State and in DataStoreManager key 20,
 * which is rewritten on load, on each selection and at sign-up. For a skipped male user,
 * finishSignUpForSkippedMaleUser signs up, stores the session values, starts the socket and loads
 * experiments, and only then navigates home.
 */
package com.fendelor.onboarding.viewModel

import android.app.Activity
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.fendelor.analytics.events.onboarding.OnBoardingEventsBridge
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.onboarding.LanguageListLocal
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.helpers.toUserConfigEntity
import com.fendelor.domain.helpers.toUserExperimentEntity
import com.fendelor.domain.repository.repo.OnboardingRepo
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * Hilt supplies every dependency, and the class implements OnBoardingEventsBridge by forwarding to
 * the injected instance, so the analytics calls below go straight to that bridge.
 */
@HiltViewModel
class LanguageSelectionViewModel @Inject constructor(
    val onBoardingEventsBridge: OnBoardingEventsBridge,
    private val analyticManager: AnalyticManager,
    val connectoAppsFlyer: ConnectoAppsFlyer,
    val onboardingRepo: OnboardingRepo,
    val genericUseCase: GenericUseCase,
    val dbUseCase: UserExperimentUseCase,
    val socketManager: SocketManager,
    val dataStoreManager: DataStoreManager,

    ) : BaseViewModel<LanguageSelectionViewModel.State, LanguageSelectionViewModel.SideEffect>(),
    OnBoardingEventsBridge by onBoardingEventsBridge {


    override fun createInitialState(): State {
        // The -1L selections make getPrimaryLanguageTitle return "" unless a list entry has that
        // id. loadingState starts at 0 and becomes 1 after a load succeeds or -1 after it fails.
        // The countryCode "IN" matches the fallback read from key 36.
        return State(
            loadingState = 0,
            primaryLanguageList = emptyList(),
            secondaryLanguageList = emptyList(),
            mainSecondaryLanguageList = emptyList(),
            primarySelectedLanguage = -1L,
            secondarySelectedLanguage = -1L,
            currentStep = 0,
            isOtherLanguageFinishEnabled = false,
            showDialogConfirmation = false,
            showGridLanguage = false,
            defaultPrimarySelectionLaguage = "",
            countryCode = "IN"
        )
    }


    /**
     * mainSecondaryLanguageList holds the server's full secondary list, while
     * secondaryLanguageList holds the same list minus the server's default primary language.
     */
    data class State(
        val loadingState: Int,
        val primaryLanguageList: List<LanguageListLocal>,
        val mainSecondaryLanguageList: List<LanguageListLocal>,
        val secondaryLanguageList: List<LanguageListLocal>,
        val primarySelectedLanguage: Long,
        val secondarySelectedLanguage: Long,
        val currentStep: Int,
        val isOtherLanguageFinishEnabled: Boolean,
        val showDialogConfirmation: Boolean,
        val showGridLanguage: Boolean,
        val defaultPrimarySelectionLaguage: String,
        val countryCode: String
    ) {
        // The primary language the confirmation dialog names.
        val dialogLanguageName: String
            get() = primaryLanguageList.find { it.id == primarySelectedLanguage }?.title ?: ""
    }


    /**
     * These are one-shot events sent through postSideEffect for the screen to act on, unlike
     * State, which the screen reads continuously.
     */
    interface SideEffect {
        data class NavigateToNickNameScreen(
            val gender: Int,
            val primaryLanguageId: Long,
            val primarySelectedLanguageText: String
        ) : SideEffect

        data class ShowToast(val message: String) : SideEffect

        /**
         * Empty strings replace null name, dob and avatar. secondaryLanguageId is null unless the
         * source is non-skippable.
         */
        data class NavigateToAudioVerificationScreen(
            val name: String,
            val dob: String,
            val avatar: String,
            val primaryLanguageId: Long,
            val primaryLanguage: String,
            val secondaryLanguageId: Long?
        ) : SideEffect

        data object NavigateToCreatorHomeScreen : SideEffect
        data object NavigateToUserHomeScreen : SideEffect
        /**
         * Carries the experimentValue of the "show_chat" experiment fetched after sign-up.
         */
        data class SaveChatAb(val chatAb: Int) : SideEffect
    }

    fun navigateToAudioVerification(
        name: String?,
        dob: String?,
        avatar: String?,
        source: String
    ) {
        val primaryLanguageId = state.value.primarySelectedLanguage
        val primaryLanguage = state.value.getPrimaryLanguageTitle()
        // Only the exact source "NON_SKIPPABLE" passes the secondary id on. That id can still be
        // the initial -1L if no secondary language was picked.
        val secondaryLanguageId =
            if (source == "NON_SKIPPABLE") state.value.secondarySelectedLanguage else null
        postSideEffect(
            SideEffect.NavigateToAudioVerificationScreen(
                name = name ?: "",
                dob = dob ?: "",
                avatar = avatar ?: "",
                primaryLanguageId = primaryLanguageId,
                primaryLanguage = primaryLanguage,
                secondaryLanguageId = secondaryLanguageId
            )
        )
    }


    fun getLanguageList(gender: Int) {
        launchCall {
            Log.d("LanguageSelectionViewMo", "getLanguageList: ${state.value}")
            // data store key 36: country code
            val countryCode = dataStoreManager.getData(36, "IN")
            // The country code is refreshed on every call, before the early return, so it stays
            // current even when the lists are already loaded.
            updateState { copy(countryCode = countryCode) }
            // Once the primary list holds data, later calls skip the network fetch, so going back
            // to this screen keeps the earlier lists and selections.
            if (state.value.primaryLanguageList.isNotEmpty()) return@launchCall
            // Gender 0 maps to "M" and any other value maps to "F".
            val genderText = if (gender == 0) "M" else "F"
            val appFlyerLang = connectoAppsFlyer.language
            genericUseCase.getLanguages(genderText, "ONBOARDING", appFlyerLang).onSuccess { data ->
                if (data == null) return@onSuccess
                // The "lang-onb-prof" experiment value turns on the grid layout only when it
                // equals 1.
                val showGridExp = dbUseCase.getUserExperiement("lang-onb-prof")
                // This is the server's default primary language, not the user's choice. It becomes
                // "" if that id is missing from primaryList.
                val primaryLanguageTitle =
                    data.primaryList.find { it.id == data.primaryLanguageId }?.title ?: ""
                // data store key 20: primary language title
                dataStoreManager.setData(
                    20,
                    primaryLanguageTitle
                )
                updateState {
                    copy(
                        loadingState = 1,
                        primaryLanguageList = data.primaryList,
                        secondaryLanguageList = data.secondaryList.filter { it.id != data.primaryLanguageId },
                        mainSecondaryLanguageList = data.secondaryList,
                        showGridLanguage = showGridExp == 1,
                        defaultPrimarySelectionLaguage = data.primaryList.find { it.id == data.primaryLanguageId }?.title
                            ?: ""
                    )
                }
                onLanguageScreenLoaded(primaryLanguageTitle)


            }.onFailure {
                updateState { copy(loadingState = -1) }
                // The first handler passed to handleError is empty; the second reports the failure
                // to Crashlytics.
                handleError(it, {}, { sendCrashEvent(it) })
            }

        }
    }


    fun onPrimaryLanguageSelect(langId: Long) {
        // The state is updated before the coroutine starts, so the title written to key 20 belongs
        // to the new id, or is "" if that id is not in the list.
        updateState { copy(primarySelectedLanguage = langId) }
        launchCall {
            dataStoreManager.setData(
                20,
                state.value.getPrimaryLanguageTitle()
            )

        }
    }

    fun sendGenderScreenEvent(gender: String, screen: String) {
        onLanguageScreenSeen(
            gender,
            connectoAppsFlyer.language,
            screen,
            state.value.defaultPrimarySelectionLaguage
        )
    }

    fun sendLanguageSelectionEvent(
        actiontype: String,
        gender: String,
        screen: String,
        languageSelected: String = "",
        secondarySelectedLanguage: String = ""
    ) {
        //  send analytics
        Log.d("LanguageSelectionViewModel", languageSelected)
        // An explicit languageSelected overrides the title of the current primary selection.
        val primraylanguage =
            if (languageSelected.isEmpty()) state.value.getPrimaryLanguageTitle() else languageSelected
        // The title is looked up in the filtered secondary list, so it is null when nothing
        // matches, including the initial -1L.
        val secondaryLanguagelocal = if (secondarySelectedLanguage.isEmpty()) state.value.let { state ->
            state.secondaryLanguageList.find { it.id == state.secondarySelectedLanguage }?.title
        } else secondarySelectedLanguage

        onLanguageScreenAction(
            action = actiontype,
            languageSelected = primraylanguage,
            gender = gender,
            connectoAppsFlyer.language,
            state.value.defaultPrimarySelectionLaguage,
            screen = screen,
            secondaryLanguagelocal
        )
    }

    fun finishSignUpForSkippedMaleUser() {
        launchCall {
            sendLanguageSelectionEvent("skip_to_home", "male", "primary")
            onLanguageSelected(state.value.getPrimaryLanguageTitle())
            // Key 45 is read as a string, and an empty value is sent as null.
            onboardingRepo.signUpUser(
                "M",
                null,
                state.value.primarySelectedLanguage,
                dataStoreManager.getData(45, "").ifEmpty { null }
            ).onSuccess { data ->
                Log.d("TAG", "finishSignUpForUser: inside")
                if (data == null) return@onSuccess
                // Keys 0 and 5 are written only when the response includes users.
                if (data.users != null) {
                    data.users?.let { analyticManager.setUserId(it.userId.toString()) }
                    dataStoreManager.setData(0, data.users!!.userId)
                    dataStoreManager.setData(5, 2)
                }
                // The flag is set before socketManager.init runs.
                RuntimeConstants.isFromOnboarding = true
                socketManager.init()
                // persist the new session: country, currency, language and tokens
                dataStoreManager.setData(37, data.countryCodetext)
                dataStoreManager.setData(38, data.currencyCode)
                dataStoreManager.setData(20, state.value.getPrimaryLanguageTitle())
                dataStoreManager.setData(1, 1)
                dataStoreManager.setData(2, data.jwtToken)
                dataStoreManager.setData(4, data.refreshToken)
                dataStoreManager.setData(14, true)
                // Key 36 gets the same countryCodetext as key 37, replacing the value
                // getLanguageList read.
                dataStoreManager.setData(36, data.countryCodetext)
                // This launches its own coroutine and is not awaited. getUserExperiement below is
                // a suspend call, so experiments are stored and any SaveChatAb is posted before
                // the home navigation.
                handleLanguageSelectionUIForHomePage()
                onOnboardingCompleted()
                getUserExperiement()
                // Navigation is posted 100 ms after the experiment fetch returns.
                delay(100)
                postSideEffect(SideEffect.NavigateToUserHomeScreen)
            }.onFailure {
                // The first handler shows the connectivity toast. The second records the error to
                // Crashlytics and shows a generic toast.
                handleError(
                    it,
                    { postSideEffect(SideEffect.ShowToast("Please check your internet.")) },
                    {
                        sendCrashEvent(it)
                        postSideEffect(SideEffect.ShowToast("Something went wrong."))
                    }
                )
            }
        }
    }

    private fun handleLanguageSelectionUIForHomePage() {
        launchCall {
            val appFlyerLang = connectoAppsFlyer.language
            // data store key 24: whether the home page asks for a language
            if (appFlyerLang != null) {
                // Example: an AppsFlyer language "Tamil" with primary title "Tamil" stores
                // DO_NOT_SHOW_LANGUAGE_SELECTION. A different title or a null language stores
                // SHOW_LANGUAGE_SELECTION.
                if (appFlyerLang == state.value.getPrimaryLanguageTitle()) {
                    dataStoreManager.setData(24, "DO_NOT_SHOW_LANGUAGE_SELECTION")
                } else {
                    dataStoreManager.setData(24, "SHOW_LANGUAGE_SELECTION")
                }
            } else {
                dataStoreManager.setData(24, "SHOW_LANGUAGE_SELECTION")
            }
        }
    }

    private suspend fun getUserExperiement() {
        // This call has no failure branch, so a failed fetch leaves the stored experiments
        // untouched and sign-up still goes on to navigate.
        genericUseCase.getUserExperiment().onSuccess { config ->
            if (config == null) return@onSuccess
            // Experiments are inserted before the chat check and the config insert.
            dbUseCase.insertUserExperiement(
                config.experiment.map { it.toUserExperimentEntity() }.toTypedArray()
            )
            // Only the first experiment named "show_chat" is sent to the screen.
            config.experiment.find { it.userExperimentName == "show_chat" }?.let {
                postSideEffect(SideEffect.SaveChatAb(it.experimentValue))
            }
            dbUseCase.insertUserConfig(
                config.config.map { it.toUserConfigEntity() }.toTypedArray()
            )
        }
    }

    /**
     * Returns "" when nothing is selected yet (-1L) or the id is not in primaryList.
     * State.dialogLanguageName uses the same lookup.
     */
    private fun LanguageSelectionViewModel.State.getPrimaryLanguageTitle(): String {
        return this.primaryLanguageList.find {
            it.id == this.primarySelectedLanguage
        }?.title ?: ""
    }

    // A failure other than a lost connection is reported to Crashlytics as a non-fatal.
    private fun sendCrashEvent(error: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    override fun onOnboardingCompleted() {
        // Forwards the call to the injected bridge, the same target the class delegation uses.
        onBoardingEventsBridge.onOnboardingCompleted();
    }

    // Male primary step: the chosen language goes on to the nickname step.
    fun onMaleNextClick() {
        sendLanguageSelectionEvent("set_language", "male", "primary")
        onLanguageSelected(state.value.getPrimaryLanguageTitle())
        postSideEffect(
            SideEffect.NavigateToNickNameScreen(0, state.value.primarySelectedLanguage, state.value.getPrimaryLanguageTitle())
        )
    }

    // Female primary step: the choice is confirmed in a dialog first.
    fun onPrimaryLanguageNextClick() {
        // Opening the dialog does not change currentStep; only onConfirmLanguageClick moves it to
        // 1.
        updateState { copy(showDialogConfirmation = true) }
        sendLanguageSelectionEvent("set_language", "female", "primary")
    }

    fun onLanguageDialogShown(language: String) =
        onPrimaryLangPopupSeen(state.value.defaultPrimarySelectionLaguage, language)

    /**
     * Any call without an argument reports "dismiss" as the popup action.
     */
    fun onDismissLangDialog(action: String = "dismiss") {
        updateState { copy(showDialogConfirmation = false) }
        onPrimaryLangPopupAction(action, state.value.defaultPrimarySelectionLaguage, state.value.getPrimaryLanguageTitle())
    }

    // Confirmed: the dialog closes and the other-languages step follows.
    fun onConfirmLanguageClick() {
        updateState { copy(showDialogConfirmation = false, currentStep = 1) }
        // State is read after the update, so the reported title is the selected primary language.
        onPrimaryLangPopupAction("confirm", state.value.defaultPrimarySelectionLaguage, state.value.getPrimaryLanguageTitle())
    }

    /**
     * Back on the primary page outside India: a second press within two seconds of the first
     * closes the app, the first only shows a hint.
     */
    fun handleBackPress(
        activity: Activity?,
        isPrimaryPageSelected: MutableState<Boolean>,
        currentStep: Int,
        lastExitAppBackPressTime: MutableLongState
    ) {
        val now = System.currentTimeMillis()
        // Example: lastExitAppBackPressTime starts at 0, so a press at t=10000 shows the toast and
        // stores 10000. A press at 11500 is 1500 ms later and finishes the activity. A press at
        // 12500 would be 2500 ms later, so it shows the toast again and stores 12500.
        if (now - lastExitAppBackPressTime.longValue < 2000L) {
            // With a null activity nothing closes, and the stored time stays unchanged.
            activity?.finish()
        } else {
            lastExitAppBackPressTime.longValue = now
            postSideEffect(SideEffect.ShowToast("Press back again to exit"))
        }
    }

}
