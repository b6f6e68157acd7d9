/*
 * Defines a closed set of events that timers report to listeners, grouped by feature. Every level
 * is sealed, so a `when` over a group can be exhaustive without an else branch, and adding a
 * subtype forces each such `when` to be updated. Most groups pair a TimeUp object with a data
 * class carrying a remaining Long count; the call and chat groups also have a start event and
 * fixed threshold events. Data objects have one instance each, while the data classes compare by
 * value, so two ticks with the same count are equal.
 */
package com.fendelor.utilities.helper

sealed interface TimerCallBack {

    sealed interface WelcomePackCountDown : TimerCallBack {
        data object TimeUp : WelcomePackCountDown
        data class TimeRemaining(val timeInSeconds: Long) : WelcomePackCountDown
    }

    /**
     * CallTimer and ChatTimer use the same member names, so code that handles both must qualify
     * them, as in CallTimer.TimeUp rather than a bare TimeUp.
     */
    sealed interface CallTimer : TimerCallBack {
        data object TimeUp : CallTimer
        data object TimerStarted : CallTimer
        data object OneMinute : CallTimer
        data object TwoMinutes : CallTimer
        data object ThirtySeconds : CallTimer
        data class RemainingTimer(val remainingTimeInSeconds: Long) : CallTimer
    }

    sealed interface ChatTimer : TimerCallBack {
        data object TimeUp : ChatTimer
        data object TimerStarted : ChatTimer
        data object OneMinute : ChatTimer
        data object TwoMinutes : ChatTimer
        data object ThirtySeconds : ChatTimer
        data class RemainingTimer(val remainingTimeInSeconds: Long) : ChatTimer
    }

    sealed interface TimedBannerPack : TimerCallBack {
        data class TimeRemaining(val timeInSeconds: Long) : TimedBannerPack
        data object TimeUp : TimedBannerPack
    }

    sealed interface TimeOut : TimerCallBack {
        data object GeneralTimeOut : TimeOut
        data object InternetTimeOut : TimeOut
        data object EndCallTimeOut : TimeOut
    }

    /**
     * PhoneCallCheck belongs to no group, so it carries no data and is matched directly on
     * TimerCallBack.
     */
    data object PhoneCallCheck : TimerCallBack

    sealed interface AudioRecorderCallback : TimerCallBack {
        data class AudioRecorderTimer(val timeInSeconds: Long) : AudioRecorderCallback
        data object AudioRecorderTimeOut : AudioRecorderCallback
    }

    sealed interface RetryOtp : TimerCallBack {
        /**
         * Unlike its sibling groups, this count is named time and has no unit in its name.
         */
        data class OtpTimeRemaining(val time: Long) : RetryOtp
        data object OtpTimeUp : RetryOtp

    }

    sealed interface QrCodeTimer : TimerCallBack {
        data class TimeRemaining(val timeInSeconds: Long) : QrCodeTimer
        data object TimeUp : QrCodeTimer
    }

    sealed interface ChatAudioRecorderTimer : TimerCallBack {
        data class TimeRemaining(val timeInSeconds: Long) : ChatAudioRecorderTimer
        data object TimeUp : ChatAudioRecorderTimer
    }

    sealed interface WalletSaleBannerTimer : TimerCallBack {
        data class TimeRemaining(val timeInSeconds: Long) : WalletSaleBannerTimer
        data object TimeUp : WalletSaleBannerTimer
    }

    sealed interface HomeOfferCountDown : TimerCallBack {
        data class TimeRemaining(val timeInSeconds: Long) : HomeOfferCountDown
        data object TimeUp : HomeOfferCountDown
    }
}
