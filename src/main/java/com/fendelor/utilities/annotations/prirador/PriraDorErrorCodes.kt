package com.fendelor.utilities.annotations.prirador

import androidx.annotation.RestrictTo
import androidx.annotation.StringDef

//#10 - A user has cancelled or pressed the cross
//#11 - Cancelling internally after a duration(Can occur when the SDK fails to find SIM details on device or Intent filter is not set)
//#12 - User has pressed the back button
//#9 - A user presses outside the SDK
//#15 - Failed to get the exchange token from the server. Possible causes(Server throws error, Auth request parameters are not verifiable)
//#21 - An auth not completed API was hit
//#20 - An auth not started API was hit
// #6 - User to device provisioning, SIM not found Or SIM present but not detected
//#17 - BACKEND ERROR
// +%2 - Phone number format(000-999) is not allowed
// +%3 - Network is not cellular (Disable wifi or enable mobile data)
// +%4 - SIM not detected (Check the SIM/Use a different SIM)
// +%5 - Number change is detected on device. Correct number will be detected in a few minutes
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Retention(AnnotationRetention.RUNTIME)
@StringDef(PriraDorErrorCodes.Companion.PriraDorErrorStates.CANCEL_X,
    PriraDorErrorCodes.Companion.PriraDorErrorStates.CANCEL_AFTER_DURATION,
    PriraDorErrorCodes.Companion.PriraDorErrorStates.BACK_PRESS,
    PriraDorErrorCodes.Companion.PriraDorErrorStates.CANCEL_OUT,
    PriraDorErrorCodes.Companion.PriraDorErrorStates.EXCHANGE_TOKEN_ERROR,
    PriraDorErrorCodes.Companion.PriraDorErrorStates.AUTH_NOT_COMPLETED,
    PriraDorErrorCodes.Companion.PriraDorErrorStates.AUTH_NOT_STARTED,
    PriraDorErrorCodes.Companion.PriraDorErrorStates.NUM_NOT_FOUND,
    PriraDorErrorCodes.Companion.PriraDorErrorStates.BACK_END_ERROR,
    PriraDorErrorCodes.Companion.PriraDorErrorStates.INVALID_NUM,
    PriraDorErrorCodes.Companion.PriraDorErrorStates.NO_CELLULAR,
    PriraDorErrorCodes.Companion.PriraDorErrorStates.NO_SIM,
    PriraDorErrorCodes.Companion.PriraDorErrorStates.NUM_CHANGE
    )
/**
 * The numbers and flags are part of each value, so a code matches only as the whole string.
 */
annotation class PriraDorErrorCodes {
    companion object {
        object PriraDorErrorStates {
            /**
             * "#" codes are compared exactly, so "#1" never matches "#10" or "#12".
             */
            const val CANCEL_X = "#10"
            const val CANCEL_AFTER_DURATION = "#11"
            const val BACK_PRESS = "#12"
            const val CANCEL_OUT = "#9"
            const val EXCHANGE_TOKEN_ERROR = "#15"
            const val AUTH_NOT_COMPLETED = "#21"
            const val AUTH_NOT_STARTED = "#20"
            const val NUM_NOT_FOUND = "#6"

            const val BACK_END_ERROR = "#17"

            /**
             * These use a "+%" prefix instead of "#", so they form a separate family; matching
             * needs the full prefix.
             */
            const val INVALID_NUM = "+%2"
            const val NO_CELLULAR = "+%3"
            const val NO_SIM = "+%4"
            const val NUM_CHANGE = "+%5"
        }
    }
}
