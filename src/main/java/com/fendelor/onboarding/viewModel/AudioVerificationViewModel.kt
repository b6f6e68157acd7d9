/*
 * Runs a voice-verification screen where the user holds a button to record a take, replays it and
 * submits it. The init block starts three collectors (recorder events, timer ticks, player
 * states), and each one folds its events into the immutable State through updateState, while
 * one-off UI actions leave as SideEffect values. Pressing starts a 120 s timer and the recorder
 * together, and releasing stops both. A stop event with at least 10 recorded seconds loads the
 * file into the player, whose ready event shows the player and stores the clip length. Submitting
 * checks that length, queues an upload of the file, then signs the creator up or updates creator
 * verification, depending on source.
 */
package com.fendelor.onboarding.viewModel

import com.fendelor.analytics.events.onboarding.AudioVerificationEventsBridge
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.domain.repository.repo.OnboardingRepo
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.onboarding.worker.AudioUploadManager
import com.fendelor.utilities.Log
import com.fendelor.utilities.annotations.LoadingState
import com.fendelor.utilities.extension.formatMinutesColonSeconds
import com.fendelor.utilities.helper.AudioRecorder
import com.fendelor.utilities.helper.TimerCallBack
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.ExoPlayerManager
import com.fendelor.utilities.manager.HapticManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.collectLatest
import java.io.File
import javax.inject.Inject

/**
 * Coordinates the recorder, the timer, the player, the upload queue and the repositories for one
 * recording session. It implements AudioVerificationEventsBridge itself by passing every analytics
 * call on to the injected bridge instance.
 */
@HiltViewModel
class AudioVerificationViewModel @Inject constructor(
    private val recorder: AudioRecorder,
    private val runner: TimerRunner,
    private val exoPlayer: ExoPlayerManager,
    private val genericUseCase: GenericUseCase,
    private val audioUploadManager: AudioUploadManager,
    private val onboardingRepo: OnboardingRepo,
    private val dataStoreManager: DataStoreManager,
    private val hapticManager: HapticManager,
    private val audioVerificationEventsBridge: AudioVerificationEventsBridge,
    private val socketManager: SocketManager,
    private val analyticManager: AnalyticManager
) : BaseViewModel<AudioVerificationViewModel.State, AudioVerificationViewModel.SideEffect>(),
    AudioVerificationEventsBridge {

    /**
     * Empty strings and -1 mean nothing has been recorded or loaded yet. A duration of -1 fails
     * the 10000 ms check in submit until the player reports a real clip length.
     */
    override fun createInitialState() = State(
        loadState = 0,
        askPermission = false,
        permissionGranted = false,
        isRecordingInProgress = false,
        outputPath = "",
        isPlaying = false,
        showPlayer = false,
        duration = -1L,
        currentDuration = -1f,
        scriptText = "",
        name = "",
        dob = "",
        avatar = "",
        primaryLanguageText = "",
        primaryLanguageId = -1L,
        secondaryLanguageId = null,
        source = "",
        pageSource = "",
        timer = "00:00",
        currentTimer = 0L,
        amplitudeList = emptyList(),
        showToolTip = false,
        currentDurationForTimer = "00:00"
    )

    /**
     * Each init call launches its own collector, so recorder, timer and player events are handled
     * in parallel coroutines from construction onward.
     */
    init {
        initRecorderCallback()
        initTimeRunnerCallBack()
        initExoPlayerCallBack()
        // Reads the flag stored under key 43 with false as the default; the cast assumes the store
        // returns a Boolean for this key.
        val showToolTip = dataStoreManager.getData(43, false) as Boolean
        updateState { copy(showToolTip = showToolTip) }

    }

    /**
     * Forwards the call unchanged to the injected bridge, as the four overrides below also do.
     */
    override fun onAudioUploaded(reason: String, success: Boolean) {
        audioVerificationEventsBridge.onAudioUploaded(reason, success)
    }

    override fun onScreenAction(screen: String, action: String) =
        audioVerificationEventsBridge.onScreenAction(screen, action)

    override fun onScreenSeen(pageSource: String) =
        audioVerificationEventsBridge.onScreenSeen(pageSource)

    override fun onScreenRecorded(recordingTime: String) =
        audioVerificationEventsBridge.onScreenRecorded(recordingTime)

    override fun onRecordingAction(screen: String, action: String, recordingTime: String) =
        audioVerificationEventsBridge.onRecordingAction(screen, action, recordingTime)

    /**
     * When the player is open, back discards the take and stays on the screen, logging only "back"
     * because resetRecording(true) skips the re_record event. Otherwise the screen is asked to go
     * back.
     */
    fun onBackPressed() {
        if (currentState.showPlayer) {
            resetRecording(true)
            onRecordingAction(
                screen = currentState.source,
                action = "back",
                recordingTime = exoPlayer.getCurrentPosition().toString()
            )
        } else {
            setSideEffect(SideEffect.BackPress)
            onScreenAction(
                screen = currentState.source,
                action = "back"
            )
        }
    }

    private fun initRecorderCallback() {
        launchCall {
            // With collectLatest, a newer recorder event cancels a handler that is still
            // suspended.
            recorder.events.collectLatest { event ->
                when (event) {
                    is AudioRecorder.AudioRecorderEvents.OnRecordStop -> {
                        // The stopped file's path is stored as outputPath whether or not the take
                        // is long enough to play.
                        updateState { reduceAudioLevelStateUpdate(isAudioPlay = true, event) }
                        // currentTimer is in recorded seconds, so a release at 8 s keeps the path
                        // but never opens the player. OnReady then does not fire for this take,
                        // and duration keeps its earlier value.
                        if (currentState.currentTimer >= 10) {
                            exoPlayer.playRecordedAudio(event.path, false)
                        }
                        Log.debug(
                            "AudioVerificationViewModel",
                            "initRecorderCallback: OnRecordStop $event ${currentState.currentTimer}"
                        )
                    }

                    is AudioRecorder.AudioRecorderEvents.OnAmplitudeUpdate -> {
                        // A normalized value of 0.5 becomes 40, because the state reducer
                        // multiplies by MAX_AMPLITUDE.
                        val amplitude = event.normalizedAmplitude
                        Log.debug("AudioVerificationViewModel", "$amplitude -> ${amplitude * MAX_AMPLITUDE}}")
                        updateState { reduceAudioLevelStateUpdate(isAudioPlay = false, event) }
                    }

                    AudioRecorder.AudioRecorderEvents.OnRecordPrepared -> {
                        Log.debug("AudioVerificationViewModel", "initRecorderCallback: OnRecordPrepared")
                    }

                    AudioRecorder.AudioRecorderEvents.OnRecordStarted -> {
                        Log.debug("AudioVerificationViewModel", "initRecorderCallback: OnRecordStarted")
                    }

                    is AudioRecorder.AudioRecorderEvents.OnRecorderError -> {
                        // On a recorder failure, the timer and the recorder are both stopped, so
                        // the 120 s limit cannot fire later for a dead take.
                        Log.debug("AudioVerificationViewModel", "initRecorderCallback: OnRecorderError $event")
                        setSideEffect(SideEffect.ShowToast("Error, please try again"))
                        runner.cancelTimer(7)
                        recorder.stop()
                        updateState { copy(isRecordingInProgress = false) }
                    }
                }

            }
        }
    }


    private fun initExoPlayerCallBack() {
        launchCall {
            exoPlayer.publicEventFlow.collectLatest { it ->
                Log.debug("AudioVerificationViewModel", "initExoPlayerCallBack: $it")
                when (it) {
                    // Ready means the recorded clip has loaded.
                    ExoPlayerManager.State.OnReady -> {
                        // The recorded-event analytics fire once per take, because showPlayer
                        // turns true just below and stays true until resetRecording clears it.
                        if (!currentState.showPlayer)
                            onScreenRecorded(exoPlayer.getCurrentPosition().toString())
                        updateState { reduceAudioTimerStateUpdate(isTickPlease = true) }
                    }

                    // When playback stops, the player is reset and the play flag cleared, so a
                    // later play starts from a fresh player state.
                    ExoPlayerManager.State.OnStop -> {
                        exoPlayer.reset()
                        updateState { copy(isPlaying = false) }
                    }

                    else -> Unit
                }
            }
        }
    }


    private fun initTimeRunnerCallBack() {
        launchCall {
            runner.timerEventFlow.collectLatest { timeRunnerEvent ->
                Log.debug("AudioVerificationViewModel", "initTimeRunnerCallBack: $timeRunnerEvent")
                when (timeRunnerEvent) {

                    is TimerCallBack.AudioRecorderCallback.AudioRecorderTimer -> {
                        // Each tick turns the remaining time into seconds recorded.
                        updateState { reduceTimerUpdateMillis(event = timeRunnerEvent) }
                    }

                    is TimerCallBack.AudioRecorderCallback.AudioRecorderTimeOut -> {
                        // Reaching the limit discards the take entirely instead of keeping 120 s
                        // of audio.
                        setSideEffect(SideEffect.ShowToast("Threashold reached,please try again"))
                        updateState { copy(isRecordingInProgress = false) }
                        // The path comes from the recorder itself, because no stop event has
                        // stored it in State for this take.
                        deleteRecording(recorder.outputPath)
                        try {
                            // The inner recorder object is stopped and cleared directly. A failure
                            // is passed back to the recorder as an OnRecorderError event, the type
                            // the recorder collector handles with a toast and cleanup.
                            recorder.recorder?.stop()
                            recorder.recorder = null
                        } catch (e: Exception) {
                            recorder.trigger(
                                AudioRecorder.AudioRecorderEvents.OnRecorderError(
                                    "Failed to stop recording: ${e.message}"
                                )
                            )
                        }


                    }

                    else -> Unit
                }
            }
        }
    }


    // Handle start recording
    fun onPushToTalk(pressed: Boolean) {
        Log.debug("AudioVerificationViewModel", "pushToTalk: $pressed ${!currentState.permissionGranted}")
        // Without permission the press only raises the permission request and starts nothing.
        if (!currentState.permissionGranted) return askPermission(true)
        if (pressed) {
            // Timer 7 gets the same 120 s limit that RECORDING_LIMIT_SECONDS uses to turn its
            // ticks into recorded seconds.
            runner.startTimer(7, 120000L)
            updateState { copy(isRecordingInProgress = true) }
            recorder.start()
            hapticManager.performHapticFeedback(1)
        } else {
            runner.cancelTimer(7)
            recorder.stop()
            // The check uses the last tick, so a release at 9 s shows the toast, yet the recording
            // still stops and its stop event still arrives.
            if (currentState.currentTimer < 10) {
                setSideEffect(SideEffect.ShowToast("minimum 10 seconds audio is compulsory"))
            }
            // Release only clears the recording flag; the player state changes later, when OnReady
            // arrives.
            updateState { reduceAudioTimerStateUpdate(isTickPlease = false) }
        }
    }


    /**
     * Passing true suppresses the re_record analytics event. Playback stops before the file at
     * State's outputPath is deleted, then every recording field returns to its empty value.
     */
    fun resetRecording(source: Boolean) {
        exoPlayer.player?.stop()
        deleteRecording(null)
        updateState { reduceRecordingStateUpdate(RecordingConstant.STOP) }
        if (!source)
            onRecordingAction(
                screen = currentState.source,
                action = "re_record",
                recordingTime = exoPlayer.getCurrentPosition().toString()
            )
    }

    fun submit(
        name: String,
        dob: String,
        avatar: String,
        primaryLanguageId: Long,
        secondaryLanguageId: Long?
    ) {
        launchCall {
            // The duration is in milliseconds, so a 9500 ms clip is rejected and a 10000 ms clip
            // passes.
            val currentDuration = currentState.duration
            // The length is checked against the clip length loaded in the player, not against the
            // recording timer.
            // A short take is deleted before the user is told.
            if (currentDuration < 10000) {
                deleteRecording(currentState.outputPath)
                setSideEffect(SideEffect.ShowToast("Please record more than 10 sec voice."))
                return@launchCall
            } else {
                // Sources not listed here do nothing beyond the submit analytics event below.
                when (currentState.source) {
                    "onboarding" -> {
                        // A failed or empty upload-URL request stops here, before any sign-up or
                        // state change.
                        if (uploadRecording()) return@launchCall
                        // Sign-up runs in its own launch, so the submit event below is logged
                        // without waiting for it.
                        launchCall {
                            finishSignUpFemale(
                                name,
                                dob,
                                avatar,
                                primaryLanguageId,
                                secondaryLanguageId = secondaryLanguageId ?: -1L
                            )
                        }
                    }

                    "creator_onboarding",
                    "home",
                    "chat_tab",
                    "profile",
                    "creator_ledger" -> {
                        if (uploadRecording()) return@launchCall
                        // For these sources the upload is followed by a verification-state update,
                        // and navigation happens only if that update succeeds.
                        genericUseCase.updateCreatorVerificationState()
                            .onSuccess {
                                setSideEffect(SideEffect.NavigateToCreatorOnBoarding(currentState.pageSource))
                            }
                            .onFailure {
                                setSideEffect(SideEffect.ShowToast("please try again"))
                            }
                    }
                }

                // Logged with the clip length in ms after either branch, whatever the outcome of
                // the network calls.
                onRecordingAction(
                    screen = currentState.source,
                    action = "submit",
                    recordingTime = currentDuration.toString()
                )

            }
        }
    }


    // Returns true when no upload url came back and submitting should stop
    private suspend fun uploadRecording(): Boolean {
        // onSuccess is inline, so the return inside it exits uploadRecording with true when the
        // URL is null.
        var uploadUrl: String?
        val result =
            genericUseCase.getUploadUrl().onSuccess { uploadUrlResponse ->
                uploadUrlResponse ?: return true
                uploadUrl = uploadUrlResponse
                Log.debug("AudioVerificationViewModel", "upload: $uploadUrlResponse")
                // The upload is only queued here, and this function does not wait for the transfer
                // to finish.
                audioUploadManager.enqueueUpload(currentState.outputPath, uploadUrl)
            }

        // The error is logged, and the function returns true so submitting stops.
        result.exceptionOrNull()?.also { Log.debug("AudioVerificationViewModel", "upload: ${it.message}") }
        // A successful request with a URL yields false, which lets submit continue.
        return result.isFailure
    }


    // Finish sign-up and navigate to creator onboarding
    private suspend fun finishSignUpFemale(
        name: String?,
        dob: String?,
        avatar: String?,
        primaryLanguageId: Long,
        secondaryLanguageId: Long?
    ) {
        // The value -1 marks "no second language" and is sent to the repository as null.
        val secondaryLang = secondaryLanguageId.takeIf { it != -1L }
        val res = onboardingRepo.signUpCreator(
            fullName = name ?: "",
            dob = dob ?: "",
            avatar = avatar ?: "",
            primaryLangId = primaryLanguageId,
            secondaryLangId = secondaryLang
        ).onFailure { err ->
            setSideEffect(SideEffect.ShowToast(err.message ?: ""))
            // This return leaves finishSignUpFemale, and a success with no body also stops
            // silently through the null check.
            return
        }.getOrNull() ?: return

        val user = res.users
        // Without a user object, the user id is neither set for analytics nor stored.
        user?.apply {
            analyticManager.setUserId(userId.toString())
            dataStoreManager.setData(0, userId)
            dataStoreManager.setData(5, 2)
        }

        // Before navigating, the socket is set up and the returned tokens and chosen languages are
        // stored under fixed keys. Key 17 gets the raw id, so it holds -1 when no second language
        // was chosen.
        socketManager.init()
        dataStoreManager.setData(1, 0)
        dataStoreManager.setData(2, res.jwtToken)
        dataStoreManager.setData(4, res.refreshToken)
        dataStoreManager.setData(16, primaryLanguageId)
        dataStoreManager.setData(17, secondaryLanguageId)
        dataStoreManager.setData(
            20,
            currentState.primaryLanguageText
        )

        // Navigation happens only after every store write above, and it is skipped on any earlier
        // return.
        setSideEffect(SideEffect.NavigateToCreatorOnBoarding(currentState.pageSource))
    }


    /**
     * The flag is only placed in State for the screen to act on.
     */
    fun askPermission(ask: Boolean) {
        Log.debug("AudioVerificationViewModel", "askPermission: $ask")
        updateState { copy(askPermission = ask) }
    }


    /**
     * Deletes the file silently: a null path falls back to State's outputPath, an empty path is
     * skipped, and exceptions are printed instead of thrown. State is not cleared here.
     */
    fun deleteRecording(path: String?) {
        try {
            val path = path ?: currentState.outputPath
            if (path.isNotEmpty()) {
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getScriptLanguage(language: String) {
        launchCall {
            updateState { reduceScriptTextStateUpdate(displayProgress = true) }
            // An empty language falls back to "Hindi".
            genericUseCase.getScript(language.ifEmpty { "Hindi" })
                .onSuccess { scriptText ->
                    if (scriptText == null) {
                        // A successful call with no script shows as FAILED, the same as an error.
                        updateState { reduceScriptTextStateUpdate(displayProgress = false) }
                    } else {
                        updateState { reduceScriptTextStateUpdate(scriptText) }
                    }
                }
                .onFailure {
                    // Only an internet exception triggers a retry, which calls this function again
                    // and so starts a new launch.
                    handleError(
                        it,
                        onInternetException = { getScriptLanguage(language) },
                        onError = {}
                    )
                }
        }

    }


    fun onTooltipDismiss() {
        // The flag is written under key 43 on the IO dispatcher, followed by hiding the tooltip.
        launchCallIO {
            dataStoreManager.setData(43, true)
            updateState { copy(showToolTip = false) }
        }
    }

    // The recorder event stops a take (its file becomes the output) or adds a level to the wave,
    // never below 8.
    private fun State.reduceAudioLevelStateUpdate(isAudioPlay: Boolean, event: AudioRecorder.AudioRecorderEvents): State =
        if (isAudioPlay) copy(outputPath = (event as AudioRecorder.AudioRecorderEvents.OnRecordStop).path)
        else copy(amplitudeList = amplitudeList + ((event as AudioRecorder.AudioRecorderEvents.OnAmplitudeUpdate).normalizedAmplitude * MAX_AMPLITUDE).coerceAtLeast(8f))

    // true: the recorded take is loaded in the player and plays; false: the push-to-talk button
    // was released and recording ends.
    private fun State.reduceAudioTimerStateUpdate(isTickPlease: Boolean): State =
        if (isTickPlease) copy(
            showPlayer = true,
            isPlaying = true,
            duration = exoPlayer.duration(),
            currentDurationForTimer = formatMinutesColonSeconds(exoPlayer.duration() / 1000)
        )
        else copy(isRecordingInProgress = false)

    // Timer 7 counts the seconds left of the 120 s limit; the state holds the seconds recorded.
    private fun State.reduceTimerUpdateMillis(event: TimerCallBack.AudioRecorderCallback.AudioRecorderTimer): State {
        // When the timer reports 105 s left, recorded becomes 15, which is stored and formatted.
        val recorded = RECORDING_LIMIT_SECONDS - event.timeInSeconds
        return copy(currentTimer = recorded, timer = formatMinutesColonSeconds(recorded))
    }

    // STOP discards the take: no file, no player, the timer and the wave back to zero.
    private fun State.reduceRecordingStateUpdate(@Suppress("UNUSED_PARAMETER") constant: Int): State = copy(
        isRecordingInProgress = false,
        outputPath = "",
        isPlaying = false,
        showPlayer = false,
        duration = -1L,
        currentDuration = -1f,
        timer = "00:00",
        currentTimer = 0L,
        amplitudeList = emptyList(),
        currentDurationForTimer = "00:00"
    )

    /**
     * true shows loading and false shows failure; success goes through the String overload below.
     */
    private fun State.reduceScriptTextStateUpdate(displayProgress: Boolean): State =
        copy(loadState = if (displayProgress) LoadingState.LOADING else LoadingState.FAILED)

    private fun State.reduceScriptTextStateUpdate(scriptText: String): State =
        copy(loadState = LoadingState.SUCCESS, scriptText = scriptText)

    /**
     * duration holds the player's clip length in ms, and currentTimer holds the recorded seconds,
     * with timer as its formatted text. amplitudeList gains one entry per amplitude event and is
     * emptied on reset.
     */
    data class State(
        val loadState: Int,
        val askPermission: Boolean,
        val permissionGranted: Boolean,
        val isRecordingInProgress: Boolean,
        val outputPath: String,
        val isPlaying: Boolean,
        val showPlayer: Boolean,
        val duration: Long,
        val currentDuration: Float,
        val scriptText: String,
        val name: String,
        val dob: String,
        val avatar: String,
        val primaryLanguageText: String,
        val primaryLanguageId: Long,
        val secondaryLanguageId: Long?,
        val source: String,
        val pageSource: String,
        val timer: String,
        val currentTimer: Long,
        val amplitudeList: List<Float>,
        val showToolTip: Boolean,
        val currentDurationForTimer: String
    )

    companion object {
        // Scales a normalized amplitude into the values stored in amplitudeList.
        const val MAX_AMPLITUDE = 80f

        // The recording limit given to timer 7 (120000 ms).
        const val RECORDING_LIMIT_SECONDS = 120L
    }

    /**
     * One-time events go to the screen through setSideEffect instead of living in State, so they
     * are not repeated when State changes.
     */
    sealed interface SideEffect {
        data class ShowToast(val message: String) : SideEffect
        data object BackPress : SideEffect
        data class NavigateToCreatorOnBoarding(val pageSource: String) : SideEffect
        data object NavigateToHome : SideEffect
    }

}
