/*
 * Int identifiers for stored app values, numbered 0 through 10 in the companion of a
 * runtime-retained annotation.
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class DataStoreValues() {
    companion object {
        const val CALL_MEMO_FAIL_COUNT = 0
        const val CALL_MEMO_FAIL_COUNT_DAY = 1
        const val ADVENTURE_CALL_SAVED_STATE = 2
        const val FTUE_SHOWN = 3
        const val QUICK_CALL_SHOWN = 4
        const val QUICK_CHAT_SHOWN = 5
        const val IS_AUDIO_CALL_SELECTED = 6
        const val CONTINUE_WATCHING_COUNT = 7
        const val TIMER_LEVEL = 8
        const val LAST_MINUTE_TIMESTAMP = 9
        /**
         * Each value here is distinct, so a new entry must not reuse 0 through 10, or two stored
         * values would share an identifier.
         */
        const val ALL_CREATORS_LIST_CACHE = 10
    }
}
