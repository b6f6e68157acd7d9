package com.fendelor.data.sideEffect.call

/**
 * A marker interface for all user-actions that can trigger a side-effect.
 */
sealed interface CallTrigger {

    /**
     * A marker interface for all RTC-related user-actions that can trigger a side-effect.
     */
    sealed interface RTC : CallTrigger {
        /**
         * As a data class, two UserJoined values with the same callId and userId are equal and
         * cannot be told apart.
         */
        data class UserJoined(val callId: Long, val userId: Long) : RTC
        data object OnLeaveChannelSuccess : RTC
        data object UserRequested : RTC
    }

    /**
     * A marker interface for all User-Actions common amongst Call screens.
     */
    sealed interface Common : CallTrigger {
        data object HideLowBalanceAlert : Common

        data class GotoRatingScreen(
            val source: String = ""
        ) : Common
        data class CallEndedDialog(
            val duration: String,
            val callId: Long,
            val isReported: Boolean,
            val isEndCall: Boolean
        ) : Common

        data object GoBack : Common

        data object GoBackFromWaitingScreen : Common
    }

    /**
     * A marker interface for all Call-Timer user-actions that can trigger a side-effect.
     */
    sealed interface CallTimer : CallTrigger {
        /**
         * Each time mark is its own object, so handlers match on type rather than comparing a
         * seconds value.
         */
        data object TimerStarted : CallTimer
        data object TwoMinutes : CallTimer
        data object OneMinute : CallTimer
        data object ThirtySeconds : CallTimer
    }
}
