/*
 * Drives a nickname step of onboarding. It keeps a NickNameState holding the typed name, its error
 * text and a loading flag, and emits OnboardingSideEffect values for toasts and navigation. Each
 * keystroke goes through handleAction to validateNickName, which stores the name and its error.
 * isNickNameValid then reads that stored state, so validation has to run before a save or continue
 * action is judged. Continuing checks the name with the backend in submitName; saving or skipping
 * calls finishSignUpForUser, which signs up, writes the session through DataStoreManager, starts
 * the socket, loads experiments and navigates home.
 */
package com.fendelor.onboarding.viewModel

import com.fendelor.analytics.events.onboarding.OnBoardingEventsBridge
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.sdk.ConnectoAppsFlyer
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.action.OnboardingAction
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.data.state.NickNameState
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.helpers.toUserConfigEntity
import com.fendelor.domain.helpers.toUserExperimentEntity
import com.fendelor.domain.repository.repo.OnboardingRepo
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.InvalidNameException
import com.fendelor.utilities.exceptions.NoInternetException
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Implements OnBoardingEventsBridge by forwarding that interface's members to the injected
 * onBoardingEvents instance.
 */
@HiltViewModel
class NickNameScreenViewModel @Inject constructor(
    private val onBoardingEvents: OnBoardingEventsBridge,
    val analyticManager: AnalyticManager,
    private val connectoAppsFlyer: ConnectoAppsFlyer,
    val onboardingRepo: OnboardingRepo,
    val genericUseCase: GenericUseCase,
    val dbUseCase: UserExperimentUseCase,
    val socketManager: SocketManager,
    val dataStoreManager: DataStoreManager
) : BaseViewModel<NickNameState, OnboardingSideEffect>(), OnBoardingEventsBridge by onBoardingEvents {
    override fun createInitialState(): NickNameState {
        return NickNameState()
    }

    /**
     * Fetches experiments and config and stores both through dbUseCase. A failed call or a null
     * response writes nothing and reports nothing. Because this is a suspend function,
     * finishSignUpForUser waits for it before navigating.
     */
    suspend fun getUserExperiement() {
        genericUseCase.getUserExperiment()
            .onSuccess { value ->
                value?.let { userExperimentResponse ->
                    val userExperimentList =
                        userExperimentResponse.experiment.map { userExperinent -> userExperinent.toUserExperimentEntity() }
                    dbUseCase.insertUserExperiement(userExperimentList.toTypedArray())
                    // find takes the first experiment named "show_chat". If there is none, no
                    // SaveChatAb effect is posted.
                    val showChat =
                        userExperimentResponse.experiment.find { it.userExperimentName == "show_chat" }

                    showChat?.let {
                        postSideEffect(OnboardingSideEffect.SaveChatAb(it.experimentValue))
                    }

                    val userConfigList =
                        userExperimentResponse.config.map { value -> value.toUserConfigEntity() }
                    dbUseCase.insertUserConfig(userConfigList.toTypedArray())
                }
            }

    }

    /**
     * isLetterOrDigit counts Unicode letters and digits, so "a-1" has 2 and passes, while "a--"
     * has 1 and fails.
     */
    private fun hasMinimumAlphanumeric(input: String): Boolean {
        val count = input.count { it.isLetterOrDigit() }
        return count >= 2
    }

    /**
     * Accepts a trimmed length of 3 to 15 with no pending error. It does not count alphanumerics
     * itself; that rule only reaches it through the nickNameError that validateNickName left in
     * state.
     */
    fun isNickNameValid() = state.value.nickName.trim().isNotEmpty()
            && state.value.nickName.trim().length < 16 && state.value.nickName.trim().length >= 3 && state.value.nickNameError.isEmpty()

    fun validateNickName(value: String) {
        // Under 16 characters the input is kept exactly as typed and the error is cleared. Longer
        // input is trimmed and cut to 15, so 20 typed characters become the first 15 of the
        // trimmed text.
        if(value.length<16){
            updateState { copy(nickName = value, nickNameError = "") }
        }else{
            updateState { copy(nickName = value.trim().take(15)) }
        }
        when {
            // These checks test the raw value, not the stored one, and the first match wins. "  ab
            // " is stored with its spaces, trims to 2 and gets the 3-character error. "a_b" passes
            // the length check and has 2 alphanumerics, so its error clears.
            value.isEmpty() -> updateState { copy(nickNameError = "Nickname cannot be empty.") }
            value.trim().length < 3 -> updateState { copy(nickNameError = "Minimum 3 characters needed.") }

            !hasMinimumAlphanumeric(value.trim()) -> updateState { copy(nickNameError = "Minimum 2 alphaNumeric characters needed.") }

            else -> updateState { copy(nickNameError = "") }
        }
    }


    fun submitName() {
        launchCall {
            updateState { copy(isLoading = true) }
            // Sends the name held in state, so it reflects the last validateNickName call,
            // including the 15-character cut.
            val result = genericUseCase.validateName(state.value.nickName)
            result.onSuccess {
                updateState { copy(isLoading = false) }
                // The ValidateName effect is posted before the name is written under key 9, the
                // same key finishSignUpForUser writes.
                postSideEffect(
                    OnboardingSideEffect.ValidateName(
                        state.value.nickName
                    )
                )
                dataStoreManager.setData(
                    9,
                    state.value.nickName
                )
            }
            // Both paths clear isLoading so the screen does not stay busy. Only an
            // InvalidNameException shows the backend's own message.
            result.exceptionOrNull()?.let {
                updateState { copy(isLoading = false) }
                if (it is InvalidNameException) {
                    postSideEffect(OnboardingSideEffect.ShowToastSideEffect(it.message.orEmpty()))

                } else {
                    postSideEffect(OnboardingSideEffect.ShowToastSideEffect("Something went wrong"))
                }
            }
        }
    }


    fun finishSignUpForUser(
        userId: Long, nickName: String,
        source: String, primaryLanguageText: String
    ):
            Job {
        return launchCall {
            // Only "proceed" is gated on a valid name; "skip" signs up with whatever name it is
            // given.
            val boolean = source == "proceed"
            // isNickNameValid judges the name in state, while the errors below are chosen from the
            // nickName argument. The early return needs no loading reset because isLoading is not
            // set yet.
            if (boolean && !isNickNameValid()) {
                when {
                    nickName.isEmpty() -> updateState { copy(nickNameError = "Nickname cannot be empty.") }

                    nickName.trim().length < 3 -> updateState { copy(nickNameError = "Minimum 3 characters needed.") }

                    !hasMinimumAlphanumeric(nickName.trim()) -> updateState { copy(nickNameError = "Minimum 2 alphaNumeric characters needed.") }

                    else -> updateState { copy(nickNameError = "") }
                }
                return@launchCall
            }
            Log.d("TAG", "finishSignUpForUser: ")
            val lastFcm =
                dataStoreManager.getData(45, "") as String
            // An empty stored value is sent as null rather than as an empty token.
            val lastRegisteredToken =
                if (lastFcm.length > 0) lastFcm else null
            updateState { copy(isLoading = true) }
            val result =
                onboardingRepo.signUpUser("M", nickName.trim(), userId, lastRegisteredToken)
            // Loading ends here unless sign-up succeeded and the screen moves on.
            if (result.getOrNull() == null) updateState { copy(isLoading = false) }
            // On success with a body, the order is: store the session, send the completion event,
            // await the experiments, pause 100 ms, navigate home, then send the name action event.
            // That event carries the state's nickname, not the trimmed argument. A null success
            // value returns before any of this.
            result.fold(
                onSuccess = { value ->
                    Log.d("TAG", "finishSignUpForUser: inside")
                    if (value == null) return@launchCall

                    value.let { registerResponse ->
                        registerResponse.users?.let {
                            // The analytics id and key 0 are set only when the response includes
                            // users. The userId declared inside this block is the response's id.
                            analyticManager.setUserId(registerResponse.users?.userId.toString())
                            val userId = registerResponse.users!!.userId
                            dataStoreManager.setData(
                                0,
                                userId
                            )
                        }
                        dataStoreManager.setData(
                            5,
                            2
                        )
                        RuntimeConstants.isFromOnboarding = true
                        socketManager.init()
                        // Persist the session and account data returned by sign-up
                        dataStoreManager.setData(
                            37,
                            registerResponse.countryCodetext
                        )
                        dataStoreManager.setData(
                            38,
                            registerResponse.currencyCode
                        )
                        dataStoreManager.setData(
                            20, primaryLanguageText
                        )
                        // The name signed up with, which pushes and the call screens show
                        dataStoreManager.setData(9, nickName.trim())
                        dataStoreManager.setData(
                            1,
                            1
                        )
                        dataStoreManager.setData(
                            2,
                            registerResponse.jwtToken
                        )
                        dataStoreManager.setData(
                            4,
                            registerResponse.refreshToken
                        )
                        dataStoreManager.setData(
                            14,
                            true
                        )
                        // This userId is the function's parameter, because the response's userId
                        // above exists only inside that let block.
                        dataStoreManager.setData(
                            16,
                            userId
                        )
                        dataStoreManager.setData(
                            36,
                            registerResponse.countryCodetext
                        )

                        // Runs as its own coroutine that the steps below do not wait for. Key 24
                        // gets "DO_NOT_SHOW_LANGUAGE_SELECTION" only when AppsFlyer's language
                        // equals primaryLanguageText; a null language counts as a mismatch.
                        launchCall {
                            val language = connectoAppsFlyer.language
                            if (language != null) {
                                if (language == primaryLanguageText) {

                                    dataStoreManager.setData(
                                        24,
                                        "DO_NOT_SHOW_LANGUAGE_SELECTION"
                                    )
                                } else {
                                    dataStoreManager.setData(
                                        24,
                                        "SHOW_LANGUAGE_SELECTION"
                                    )
                                }
                            } else
                                dataStoreManager.setData(
                                    24,
                                    "SHOW_LANGUAGE_SELECTION"
                                )
                        }

                    }
                    onOnboardingCompleted()
                    getUserExperiement()
                    delay(100)
                    postSideEffect(OnboardingSideEffect.NavigateToUserHomeScreen)
                    onNameScreenAction(
                        gender = "male",
                        action = source,
                        name = state.value.nickName
                    )
                },
                onFailure = {
                    it?.let {
                        // Only a missing connection shows as an inline field error. An
                        // InvalidNameException shows the backend message as a toast, and any other
                        // failure clears the field error and shows a generic toast.
                        if (it is NoInternetException) {
                            updateState { copy(nickNameError = "Please check your internet.") }
                        } else if (it is InvalidNameException) {
                            postSideEffect(OnboardingSideEffect.ShowToastSideEffect(it.message.orEmpty()))
                        } else {
                            updateState { copy(nickNameError = "") }
                            postSideEffect(
                                OnboardingSideEffect.ShowToastSideEffect(
                                    "Something went wrong."
                                )
                            )
                        }
                    }
                }
            )
        }
    }


    // "male" or "female", as the screen reports it; the name step's events carry it.
    private var gender: String = "male"

    /**
     * Records the gender for later back and name-action events and reports the screen as seen with
     * it.
     */
    fun setGender(gender: String) {
        this.gender = gender
        onNameScreenSeen(gender)
    }

    /**
     * The nickname screen's actions. Saving (male) signs up at once when the name is valid; the
     * female path checks the name with the backend before the birthday step. An invalid name is
     * validated again so its error shows.
     */
    fun handleAction(action: OnboardingAction) {
        when (action) {
            // Back only sends the event with the current gender; navigation itself is not done
            // here.
            OnboardingAction.NavigatePreviousScreen -> onNameScreenAction(gender, "back", state.value.nickName)
            is OnboardingAction.SkipToHome -> finishSignUpForUser(action.userId, state.value.nickName, "skip", action.primaryLanguageText)
            is OnboardingAction.SaveNickName ->
                if (isNickNameValid()) finishSignUpForUser(action.userId, action.nickName, "proceed", action.primaryLanguageText)
                else validateNickName(action.nickName)
            is OnboardingAction.NavigateDobScreen ->
                if (isNickNameValid()) submitName() else validateNickName(action.nickName)
            is OnboardingAction.UpdateNickName -> validateNickName(action.nickName)
        }
    }

}
