/*
 * Drives the creator onboarding checklist: an audio-verification gate, two instructional video
 * steps and a community-group step. On construction it reads a stored progress code from the use
 * case and restores the matching step. Each transition updates the immutable state through the
 * copy helpers at the bottom and writes a new code back, so a relaunch resumes at the same point.
 * Poll and page-info responses decide whether to advance, return the creator to the recorder, or
 * go home once they are online. Navigation, toasts and link opening leave as side effects.
 */
package com.fendelor.home.viewmodel.creator.onboarding

import androidx.compose.runtime.Stable
import com.fendelor.analytics.events.onboarding.CreatorOnboardingEvent
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.onboarding.VideoDataLocal
import com.fendelor.domain.useCase.CreatorOnBoardingUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.exoPlayer.CustomExoPlayer
import com.fendelor.utilities.common.exoPlayer.PlayerActions
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The class implements the player and event interfaces by delegation. Unqualified calls such as
 * playUrl, getCurrentPosition, duration, dispatchAction and the analytics methods therefore go
 * straight to the injected exoPlayer and events instances.
 */
@HiltViewModel
@Stable
class CreatorOnBoardingViewmodel @Inject constructor(private val useCase: CreatorOnBoardingUseCase,
                                                     private val exoPlayer: CustomExoPlayer,
                                                     private val events: CreatorOnboardingEvent) : BaseViewModel<CreatorOnBoardingState, CreatorOnBoardingSideEffect>(),
    CustomExoPlayer by exoPlayer,
    CreatorOnboardingEvent by events{

    /**
     * The three step texts are fixed here. Video data stays empty until getPageInfo fills the
     * current step from the server list, and the player starts with no URL and zero positions.
     */
    override fun createInitialState(): CreatorOnBoardingState {
        return CreatorOnBoardingState(0, false, false, 0, 1, 3,
            StepData("How to Earn?", "Watch this video to learn how to\n start earning on Talkbay"),
            StepData("How to Go Online?", "Watch this video to learn how to\n go online on Talkbay"),
            StepData("Join the Community", "Do not miss out on exciting updates!"),
            VideoPlayerData("", false, 0L, 0L, false), -1, "")
    }

    init {
        //here it will update state and start loading page MEANS ..switch page etc
        Log.d("CreatoronBoardingViewmodel","creatorOnBoardingUseCase.getCurrentLocalonBoardingStatus() ${useCase.getCurrentLocalonBoardingStatus()}")
        // Stored progress codes mean: 0 the audio check is pending, 6 an audio retry, 1 and 2 the
        // first and second video, 3 the community step, 4 the group link has been requested, 5
        // finished. Any other value keeps the initial state.
        val status = useCase.getCurrentLocalonBoardingStatus()

        when (status) {
            0 -> {
                updateState { startStep0() }
            }
            // The state switches before page info is requested. getPageInfo fills only the step
            // that is current when its update runs, so the order matters.
            1 -> {
                updateState { startStep1() }
                launchCallIO {
                   getPageInfo()
                }
            }
            2 -> {
                updateState { startStep2() }
                // The page index passed to NavigateToPage equals the new currentStep: page 1 for
                // step 1, page 2 for step 2.
                postSideEffect(CreatorOnBoardingSideEffect.NavigateToPage(1))
                launchCallIO {
                    getPageInfo()
                }
            }
            3 -> {
                updateState { startStep3() }
                postSideEffect(CreatorOnBoardingSideEffect.NavigateToPage(2))
            }
            // Code 4 is handled exactly like 5. The flag is set, then after 500 ms the code is
            // stored as finished and the screen goes home.
            4 -> {
               launchCallIO {
                   useCase.setCheckAndGoHome(true)
                   delay(500)
                   useCase.setCurrentLocalonBoardingStatus(5)
                   postSideEffect(CreatorOnBoardingSideEffect.NavigateToHome)
               }
            }
            5 ->{
                launchCallIO {
                    useCase.setCheckAndGoHome(true)
                    delay(500)
                    useCase.setCurrentLocalonBoardingStatus(5)
                    postSideEffect(CreatorOnBoardingSideEffect.NavigateToHome)
                }

            }
            6 -> {
                updateState { startStep4() }
            }
        }

        // This runs for every stored code, including values that match no branch above.
        launchCall {
            useCase.setCheckAndGoHome(true)
        }
    }

    /**
     * The audio flags decide what to repeat. While the check is incomplete or still waiting, it
     * polls again; otherwise it reloads page info. Both requests also pass this method to
     * handleError as their retry action.
     */
    fun retry() {
        launchCallIO {
            if (!state.value.isAudioCheckComplete || state.value.isAudioWaiting) {
                checkStatus()
            }
            else{
                launchCallIO {
                    getPageInfo()
                }
            }
        }
    }


    /**
     * Each poll sends the current counter with the request. Only the null-data branch and the
     * unrecognised-status branch store counter+1. The online, RETRY, PENDING and SUCCESS branches
     * leave the counter unchanged. Once a stored counter reaches 60, the method returns without
     * making a request.
     */
    internal suspend fun checkStatus() {
        if(state.value.pollingCounter >= 60){
            return // STOP POLLING NOW
        }

        val result = useCase.getCreatorOnBoardingInfo("POLL", state.value.pollingCounter)

        // A failed request stops here. handleError receives retry and an empty second callback,
        // and the counter does not change.
        result.exceptionOrNull()?.let { error->
            handleError(error,
                ::retry,{})
            return
        }

        val data = result.getOrNull()
        // With pollingCounter 59 this value is 60. That is the only value that triggers the limit
        // navigation at the end of the method.
        val totalCounter = state.value.pollingCounter+1

        if (data == null) {
            updateState {
                this.copy(loadingState = -2, isAudioCheckComplete = false, isAudioWaiting = false, pollingCounter = totalCounter)
            }
            return
        }

        // An online creator skips the audio statuses entirely and finishes onboarding with code 5.
        if (data.isOnline) {
            useCase.setCheckAndGoHome(true)
            useCase.setCurrentLocalonBoardingStatus(5)
            postSideEffect(CreatorOnBoardingSideEffect.NavigateToHome)
        } else {
            when (data.audioVerificationStatus) {
                "RETRY" -> {
                    // Storing code 6 makes a relaunch open the retry view through startStep4.
                    useCase.setCurrentLocalonBoardingStatus(6)

                    updateState {
                        this.copy(currentStep = -1, isAudioCheckComplete = true, isAudioWaiting = false)
                    }
                }
                "PENDING" -> {

                    // Code 0 returns a relaunch to the waiting audio view. The creator is then
                    // told to record again and sent to the recorder in their primary language.
                    useCase.setCurrentLocalonBoardingStatus(0)

                    val primaryLanguage = useCase.getPrimaryLanguage()

                    postSideEffect(CreatorOnBoardingSideEffect.ShowToast("Verification failed, please retry in a silent environment"))
                    postSideEffect(CreatorOnBoardingSideEffect.NavigateToRecorder(primaryLanguage))
                    updateState {
                        this.copy(loadingState = 1,currentStep = -1, isAudioCheckComplete = false, isAudioWaiting = true)
                    }
                }
                "SUCCESS" -> {
                    // SUCCESS persists status 1 so a relaunch resumes at step 1 and fetches page
                    // info; here too the first video step opens and its video loads.
                    useCase.setCurrentLocalonBoardingStatus(1)
                    updateState { startStep1().copy(loadingState = 1) }
                    launchCallIO {
                        getPageInfo()
                    }
                }
                else -> {
                    // Any other status counts as one unanswered poll. The error view (-2) is shown
                    // and the incremented counter is stored, so the next retry sends the next
                    // number.
                    updateState {
                        this.copy(loadingState = -2,pollingCounter = totalCounter)
                    }
                }
            }

        }


        // Polling limit reached: send the creator back to the recorder
        if(totalCounter==60 && !data.isOnline && data.audioVerificationStatus != "SUCCESS" && data.audioVerificationStatus != "RETRY"){

            // This is reached only when the poll returned data and moved the counter from 59 to 60
            // with a status of PENDING or one not recognised above.
            val primaryLanguage = useCase.getPrimaryLanguage()

            postSideEffect(CreatorOnBoardingSideEffect.NavigateToRecorder(primaryLanguage))
        }

    }


/**
 * Loading (0) is shown first, then page info is requested with default arguments. On success, the
 * current step is filled from the server list: index 0 for the first video, index 1 for the
 * second. The community step only resets its button to 0. Errors go to handleError with retry, and
 * a missing or empty list shows the error state (-2).
 */
private suspend fun getPageInfo() {

    updateState {
        this.copy(loadingState = 0)
    }

    val result = useCase.getCreatorOnBoardingInfo()



    result.exceptionOrNull()?.let { error->
        handleError(error,
            ::retry,{})
        return
    }

    val data = result.getOrNull()

    if (data == null || data.videoList.isEmpty()) {
        updateState { this.copy(loadingState = -2) }
        return
    }

    // If the server reports the creator is already online, no step is filled and onboarding
    // finishes with code 5 instead.
    if(!data.isOnline){

    val stepOneVideo = data.videoList.getOrNull(0)
    val stepTwoVideo = data.videoList.getOrNull(1)

    updateState {

        // Only the current step's video is filled in; the other steps keep their earlier data. A
        // missing entry keeps the step's current video.
        val stepOne = if (currentStep == 0) {
            this.stepOneData.copy(
                videoData = stepOneVideo?.toVideoData() ?: this.stepOneData.videoData
            )
        } else {
            this.stepOneData
        }

        val stepTwo = if (currentStep == 1) {
            this.stepTwoData.copy(
                videoData = stepTwoVideo?.toVideoData() ?: this.stepTwoData.videoData
            )
        } else {
            this.stepTwoData
        }

        val stepThreeData = if (currentStep == 2) {
            this.stepThreeData.copy(
                buttonState = 0
            )
        } else {
            this.stepThreeData
        }

        this.copy(
            stepOneData = stepOne,
            stepTwoData = stepTwo,
            stepThreeData = stepThreeData,
            loadingState = 1
        )
    }
    }
    else{
        useCase.setCheckAndGoHome(true)
        useCase.setCurrentLocalonBoardingStatus(5)
        postSideEffect(CreatorOnBoardingSideEffect.NavigateToHome)
    }

}

/**
 * Button state 2 marks a watched video, so the same button either plays the step's video or
 * advances. From step 0 it moves to step 1 and stores code 2; from step 1 it moves to step 2 and
 * stores code 3. Clicks on any other step are ignored.
 */
fun onVideoButtonClick() {
    launchCallIO {
        if (state.value.currentStep == 0) {
            if (state.value.stepOneData.buttonState != 2) {
                playVideo(state.value.stepOneData.videoData.url)

            } else {

                updateState { startStep2() }
                postSideEffect(CreatorOnBoardingSideEffect.NavigateToPage(1))
                useCase.setCurrentLocalonBoardingStatus(2)
            }
        } else if (state.value.currentStep == 1) {
            if (state.value.stepTwoData.buttonState != 2) {
                playVideo(state.value.stepTwoData.videoData.url)
            } else {

                updateState { startStep3() }
                postSideEffect(CreatorOnBoardingSideEffect.NavigateToPage(2))
                useCase.setCurrentLocalonBoardingStatus(3)
            }
        }
    }
}



/**
 * Only button state 0 with no stored link fetches a link. Code 4 is saved before the request, so a
 * relaunch from this point goes straight home. Button state 2 finishes onboarding; state 1, or
 * state 0 with a link already stored, does nothing.
 */
fun joinWhatsAppGroup() {
    launchCallIO {
        Log.d("CreatoronBoardingViewmodel","joinWhatsAppGroup ${state.value.stepThreeData.buttonState}")
        if (state.value.stepThreeData.buttonState == 0) {

            if (state.value.stepThreeData.whatsAppLink.isEmpty()) {

                updateState {
                    this.copy(loadingState = 0)
                }

                useCase.setCurrentLocalonBoardingStatus(4)

                val result = useCase.getCallInfo("WHATSAPP")

                // isSuccess and onFailure cannot both hold, so exactly one of this block and the
                // onFailure block below runs.
                if (result.isSuccess) {
                    val link = result.getOrNull()
                    if (!link.isNullOrEmpty()) {
                        updateState {
                            // Button state 1 records that the link was obtained, so repeated taps
                            // do not request it again.
                            this.copy(loadingState = 1, stepThreeData = this.stepThreeData.copy(whatsAppLink = link, buttonState = 1))
                        }
                        postSideEffect(CreatorOnBoardingSideEffect.JoinWhatsApp(link))
                    } else {

                        updateState {
                            this.copy(loadingState = -2)
                        }
                        postSideEffect(CreatorOnBoardingSideEffect.ShowToast("Please try again, or please check your internet"))
                    }
                }

                result.onFailure {
                    updateState {
                        this.copy(loadingState = -2)
                    }
                    postSideEffect(CreatorOnBoardingSideEffect.ShowToast("Please try again, or please check your internet"))
                }
            }
        } else if(state.value.stepThreeData.buttonState == 2){

            useCase.setCheckAndGoHome(true)
            useCase.setCurrentLocalonBoardingStatus(5)
            postSideEffect(CreatorOnBoardingSideEffect.NavigateToHome)
        }
    }
}



    /**
     * In each branch, the two-argument onVideoEnded is the delegated analytics overload, not a
     * recursive call. It receives the screen name of the step that just ended, because step was
     * read before the state changed.
     */
    fun onVideoEnded(url:String) {
        launchCallIO {
            val step = state.value.currentStep

            // Comparing URLs keeps an end event from another step's video from advancing the
            // current step. The next step opens as the timer opens it.
            if (step == 0 && state.value.stepOneData.videoData.url == url) {
                useCase.setCurrentLocalonBoardingStatus(2)
                updateState { startStep2() }
                postSideEffect(CreatorOnBoardingSideEffect.NavigateToPage(1))
                launchCallIO { getPageInfo() }
                onVideoEnded(screenName(step),state.value.stepOneData.videoData.url)

            } else if (step == 1 && state.value.stepTwoData.videoData.url == url) {
                useCase.setCurrentLocalonBoardingStatus(3)
                updateState { startStep3() }
                postSideEffect(CreatorOnBoardingSideEffect.NavigateToPage(2))
                onVideoEnded(screenName(step),state.value.stepTwoData.videoData.url)

            }
            // Whether or not a step advanced, the player closes one second later.
            // onVideoCloseClick takes the URL it reports from state.
            delay(1000)
            onVideoCloseClick("")
        }
    }


    /**
     * Each call does nothing while the player is paused or in error. viewPercentage of the current
     * step is the fraction that must be passed; the community and audio steps use 0.
     */
    fun updateTimer() {

        if(!state.value.videoPlayerData.isError && state.value.videoPlayerData.isPlaying) {

        val stepTime = when (state.value.currentStep) {
            0 -> state.value.stepOneData.videoData.viewPercentage
            1 -> state.value.stepTwoData.videoData.viewPercentage
            else -> 0f
        }

            Log.d("CreatorOnBoardingViewmodel", "updateTimer $stepTime -> ${getCurrentPosition()} -> ${duration} -> ${(if(duration.toFloat() < 1f) 1f else duration.toFloat()) * stepTime}${getCurrentPosition() > stepTime * (if(duration.toFloat() < 1f) 1f else duration.toFloat())}")

        launchCall {
            // The step counts as watched once the position passes the stored fraction of the
            // player's duration. With duration 0.8 and a player duration of 120000, that is past
            // 96000. A duration below 1 is treated as 1. Only the step's own video counts (the
            // video still playing after its step was passed does not pass the next one), and the
            // next step opens as it does on a relaunch: its page, and its video loaded.
            if (state.value.videoPlayerData.url == (if (state.value.currentStep == 0) state.value.stepOneData else state.value.stepTwoData).videoData.url &&
                getCurrentPosition() > stepTime * (if(duration.toFloat() < 1f) 1f else duration.toFloat())) {
                if (state.value.currentStep == 0) {
                    useCase.setCurrentLocalonBoardingStatus(2)
                    updateState { startStep2() }
                    postSideEffect(CreatorOnBoardingSideEffect.NavigateToPage(1))
                    launchCallIO { getPageInfo() }
                } else if (state.value.currentStep == 1) {
                    useCase.setCurrentLocalonBoardingStatus(3)
                    updateState { startStep3() }
                    postSideEffect(CreatorOnBoardingSideEffect.NavigateToPage(2))
                }
            }
        }

        // The position in seconds is stored on every call while playing, whether or not the step
        // advanced.
        updateState { updateTimerProgress() }

        }
    }


    /**
     * A close is reported only when a URL is playing. The player is then paused and its data
     * reset. The Job is returned so a caller can wait for or cancel it.
     */
    fun onVideoCloseClick(url: String): Job {
        return launchCall {
            if(state.value.videoPlayerData.url.isNotEmpty()){
                onVideoPlayerAction(screenName(state.value.currentStep),state.value.videoPlayerData.url, "close")
            }

            dispatchAction(PlayerActions.Pause)
            updateState { closeVideo() }
        }
    }

    /**
     * Playback resumes from the stored position, which is read before the state update.
     * currentDuration holds whole seconds, so 45 becomes a start of 45000 ms; after closeVideo it
     * is 0. The player call runs on the main dispatcher.
     */
    fun playVideo(url: String) {
        launchCallIO {
            val currentPos = state.value.videoPlayerData.currentDuration
            updateState {
                this.playVideo(url)
            }
            withContext(Dispatchers.Main) {
                playUrl(currentPos * 1000, url)
            }
        }
    }

    /**
     * The error is cleared and playing is marked before the same URL is replayed from the last
     * stored second.
     */
    fun retryPlayer() {
        launchCall {
            updateState {
                startDownloading()
            }

            withContext(Dispatchers.Main) {
                val videoUrl = state.value.videoPlayerData.url
                playUrl(state.value.videoPlayerData.currentDuration * 1000, videoUrl)
            }
        }
    }


    // The checklist's steps: -1 the audio verification (waiting at 0, a retry at 4), 0 and 1 the
    // two videos, 2 the community group. A video step's button is 0 before it is watched and 2
    // after. The audio check's pending view polls its status from counter 0.
    private fun CreatorOnBoardingState.startStep0() =
        copy(currentStep = -1, isAudioCheckComplete = false, isAudioWaiting = true, loadingState = 1, pollingCounter = 0)

    /**
     * Entering step 0 resets only that step's button. Its video arrives later from getPageInfo.
     */
    private fun CreatorOnBoardingState.startStep1() =
        copy(currentStep = 0, isAudioCheckComplete = true, isAudioWaiting = false, stepOneData = stepOneData.copy(buttonState = 0))

    /**
     * Moving to step 1 marks step 0 as watched (2), so step 0's button acts as the continue
     * action.
     */
    private fun CreatorOnBoardingState.startStep2() = copy(
        currentStep = 1, isAudioCheckComplete = true, isAudioWaiting = false,
        stepOneData = stepOneData.copy(buttonState = 2), stepTwoData = stepTwoData.copy(buttonState = 0)
    )

    // The community step has nothing to load, so it is shown at once (loadingState 1).
    private fun CreatorOnBoardingState.startStep3() = copy(
        currentStep = 2, isAudioCheckComplete = true, isAudioWaiting = false, loadingState = 1,
        stepOneData = stepOneData.copy(buttonState = 2), stepTwoData = stepTwoData.copy(buttonState = 2),
        stepThreeData = stepThreeData.copy(buttonState = 0)
    )

    /**
     * This is the audio retry view: step -1 with the check marked complete. In this state, retry
     * reloads page info instead of polling.
     */
    private fun CreatorOnBoardingState.startStep4() =
        copy(currentStep = -1, isAudioCheckComplete = true, isAudioWaiting = false, loadingState = 1)

    // The player's position and length, in seconds.
    private fun CreatorOnBoardingState.updateTimerProgress() = copy(
        videoPlayerData = videoPlayerData.copy(currentDuration = getCurrentPosition() / 1000, totalDuration = duration / 1000)
    )

    /**
     * Clearing isError lets updateTimer run again for the new URL.
     */
    private fun CreatorOnBoardingState.playVideo(url: String) =
        copy(videoPlayerData = videoPlayerData.copy(url = url, isPlaying = true, isError = false))

    // A closed video starts from the beginning the next time.
    private fun CreatorOnBoardingState.closeVideo() = copy(videoPlayerData = VideoPlayerData("", false, 0L, 0L, false))

    /**
     * The URL and position are kept, so retryPlayer can replay the same video from where it
     * stopped.
     */
    private fun CreatorOnBoardingState.startDownloading() =
        copy(videoPlayerData = videoPlayerData.copy(isPlaying = true, isError = false))
}

/** The analytics screen name of a checklist step. */
fun screenName(step: Int): String = when (step) {
    // Step -1 and any other value not listed fall through to the audio verification name.
    0 -> "how_to_earn"
    1 -> "how_to_go_online"
    2 -> "join_community"
    else -> "audio_verification"
}

/**
 * Converts a server entry into a step's VideoData. viewPercentage is kept because updateTimer uses
 * it as the watched threshold.
 */
private fun VideoDataLocal.toVideoData() =
    VideoData(videoUrl, videoThumbnail, transcripts, viewPercentage, videoTitle, playerTexts.title, playerTexts.subTitle)
