/*
 * Gives each screen destination its own integer code, and the constants together cover 0 to 21
 * with no gap or duplicate.
 */
package com.fendelor.data.data.annotations

annotation class DefaultScreen {
    companion object {
        const val CREATOR_HOME_SCREEN = 0
        const val USER_HOME_SCREEN = 1
        const val LOGIN_SCREEN = 2
        const val CREATOR_CALL_SCREEN = 3

        const val USER_CALL_SCREEN = 4
        const val GENDER_SELECTION = 5

        const val CALL_CREATOR = 6
        const val RANDOM_CALL = 7
        const val RECHARGE_SUMMARY = 8
        const val WALLET = 9
        const val USER_HISTORY = 10
        const val HOST_LEDGER = 11
        const val HOST_PAYOUT = 12
        const val USER_CHAT_SCREEN_ONGOING = 13
        const val USER_CHAT_SCREEN = 14
        const val USER_RANDOM_CHAT = 15
        const val USER_CHAT_TAB = 16
        const val USER_CHAT_REQUEST = 17
        const val CREATOR_LEADERBOARD = 18
        /**
         * This constant is declared out of numeric order, since 21 comes before 19 and 20, so the
         * highest code is 21 and a new screen needs 22 to stay unique.
         */
        const val CREATOR_WEBLINKS = 21
        const val LANGUAGE_SELECTION = 19
        const val CREATOR_ONBOARDING = 20
    }
}
