/*
 * Turns an integer variant into a state transform. invoke casts its argument to the state class
 * that the variant expects and returns a copy with a few fields overwritten. Variants 0 to 16 work
 * on CreatorOnBoardingState, 17 to 19 on EditLanguageViewModel.State, and 20 and every unlisted
 * number on EditProfileState. Passing a state of another class for a variant throws
 * ClassCastException, so callers must pair each variant with its matching state.
 */
package com.fendelor.home.viewmodel.creator.onboarding

import com.fendelor.home.viewmodel.profile.EditLanguageViewModel
import com.fendelor.data.state.profile.EditProfileState

// Selects one of several state updates by variant, so a single class serves many update lambdas.
class StateReducer(val variant: Int) : (Any) -> Any {

    /**
     * Any variant with no branch, such as -1 or 40, falls to else. That branch writes the age
     * message into an EditProfileState.
     */
    override fun invoke(p1: Any): Any = when (variant) {
        // Variant 0 sets both audio flags, sets loadingState to 1 and sets selectedIndex to -1 in
        // a single copy.
        0 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                isAudioCheckComplete = true,
                isAudioWaiting = false,
                loadingState = 1,
                selectedIndex = -1
            )
        }
        // stepThreeData is copied inside the outer copy so that only its buttonState changes and
        // its other fields are kept.
        1 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                currentStepStatus = 2,
                stepThreeData = it.stepThreeData.copy(
                    buttonState = 2
                )
            )
        }
        // Variants 2 to 5 change only loadingState: 2 sets it to 0, 3 and 4 both set it to -2, and
        // 5 sets it to -1.
        2 -> (p1 as CreatorOnBoardingState).copy(
            loadingState = 0
        )
        3 -> (p1 as CreatorOnBoardingState).copy(
            loadingState = -2
        )
        4 -> (p1 as CreatorOnBoardingState).copy(
            loadingState = -2
        )
        5 -> (p1 as CreatorOnBoardingState).copy(
            loadingState = -1
        )
        // Variant 6 sets the step-three button to 3, while 7 and 8 both set it back to 0.
        6 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                stepThreeData = it.stepThreeData.copy(
                    buttonState = 3
                )
            )
        }
        7 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                stepThreeData = it.stepThreeData.copy(
                    buttonState = 0
                )
            )
        }
        8 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                stepThreeData = it.stepThreeData.copy(
                    buttonState = 0
                )
            )
        }
        // Variants 9 and 10 differ only in the step number (1 or 2). Both set currentStepStatus to
        // 1 and set currentDuration back to 0L.
        9 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                currentStep = 1,
                currentStepStatus = 1,
                videoPlayerData = it.videoPlayerData.copy(currentDuration = 0L)
            )
        }
        10 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                currentStep = 2,
                currentStepStatus = 1,
                videoPlayerData = it.videoPlayerData.copy(currentDuration = 0L)
            )
        }
        // Playback is stopped and the URL is set to an empty string, with the other player fields
        // kept.
        11 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                videoPlayerData = it.videoPlayerData.copy(
                    url = "",
                    isPlaying = false
                )
            )
        }
        // Variants 12 and 13 set the button state of step one or step two to 2 and set
        // currentDuration back to 0L.
        12 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                stepOneData = it.stepOneData.copy(
                    buttonState = 2,
                ),
                videoPlayerData = it.videoPlayerData.copy(currentDuration = 0L)
            )
        }
        13 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                stepTwoData = it.stepTwoData.copy(
                    buttonState = 2,
                ),
                videoPlayerData = it.videoPlayerData.copy(currentDuration = 0L)
            )
        }
        14 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                videoPlayerData = it.videoPlayerData.copy(isError = false),
            )
        }
        // Variants 15 and 16 set the same button states as 12 and 13, but they set
        // currentStepStatus to 2 instead of touching the player.
        15 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                currentStepStatus = 2,
                stepOneData = it.stepOneData.copy(
                    buttonState = 2,
                )
            )
        }
        16 -> (p1 as CreatorOnBoardingState).let {
            it.copy(
                currentStepStatus = 2,
                stepTwoData = it.stepTwoData.copy(
                    buttonState = 2,
                )
            )
        }
        // Variants 17 and 18 set the language screen's loadingState to -1 or -2. Variant 19 sets
        // backConfirmationDialog to false.
        17 -> (p1 as EditLanguageViewModel.State).copy(loadingState = -1)
        18 -> (p1 as EditLanguageViewModel.State).copy(loadingState = -2)
        19 -> (p1 as EditLanguageViewModel.State).copy(backConfirmationDialog = false)
        // Variants 20 to 23 each set updateStatus to 1. Variant 20 also sets imageName to an empty
        // string, and 21 to 23 each set a different nickname message.
        20 -> (p1 as EditProfileState).copy(
            imageName = "",
            updateStatus = 1
        )
        21 -> (p1 as EditProfileState).copy(
            nickNameError = "Nickname cannot be empty",
            updateStatus = 1
        )
        22 -> (p1 as EditProfileState).copy(
            nickNameError = "Minimum 3 characters needed.",
            updateStatus = 1
        )
        23 -> (p1 as EditProfileState).copy(
            nickNameError = "Minimum 2 alphaNumeric characters needed.",
            updateStatus = 1
        )
        // Variants 24 and 25 clear one error by writing an empty string and leave updateStatus
        // unchanged.
        24 -> (p1 as EditProfileState).copy(
            nickNameError = ""
        )
        25 -> (p1 as EditProfileState).copy(dateOfBirthError = "")
        26 -> (p1 as EditProfileState).copy(
            updateStatus = 1
        )
        // Variants 27 and 28 write the same date-of-birth message.
        27 -> (p1 as EditProfileState).copy(
            dateOfBirthError = "Please enter a valid date of birth."
        )
        28 -> (p1 as EditProfileState).copy(
            dateOfBirthError = "Please enter a valid date of birth."
        )
        else -> (p1 as EditProfileState).copy(
            dateOfBirthError = "You should be above 18 years to use Connecto."
        )
    }
}
