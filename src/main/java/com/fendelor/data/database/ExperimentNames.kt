/*
 * Holds experiment key strings as compile-time constants in the companion of a runtime-retained
 * annotation, which can mark value parameters and types as carrying one of these keys. Because the
 * values are const, they are inlined wherever they are used, so editing one requires recompiling
 * the code that uses it.
 */
package com.fendelor.data.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class ExperimentNames {
    companion object {
        const val SUGGESTED_TOP_HOST_CONNECTING_BKP = "suggested_top_host_connecting_bkp"
        const val SUGGESTED_TOP_HOST_ON_EXIT = "suggested_top_host_on_exit"
        const val DISPLAY_OVER_OTHER_APPS_CHECK = "display_over_other_apps_check"
        const val UNKNOWN = ""
        const val FULL_SCREEN_WELCOME = "full_screen_welcome"
        const val FULL_SCREEN_WELCOME_TXT = "full_screen_welcome_txt"
        const val HIDE_CATEGORY = "hide_category"
        const val AGORA_VOLUME_INDICATOR_LIMIT = "agora_volume_indicator_limit"
        const val FEED_TOP_SECTION = "feed_top_section"
        const val SLASHED_PRICE_WALLET = "slashed_price_wallet"
        /**
         * The key string differs from the constant's name, so match on the string as written, not
         * on the name.
         */
        const val SHOW_GRID_LANGUAGE = "lang-onb-prof"
        const val SHOW_ONE_RUPEE_ON_CARD = "show_one_rupee_on_card"
        const val SHOW_TAX_BREAK_DOWN = "show_tax_break_down"
        const val SHOW_IN_CALL_CREATOR_NUDGE = "show_in_call_creator_nudge"
        const val SHOW_ONLINE_ON_APP_OPEN = "show_online_on_app_open"
        const val SHOW_LEADERBOARD = "show_leaderboard"
        const val SHOW_CHAT_FEATURE = "show_chat"
        const val SHOW_REALTIME_USER = "show_realtime_creator"
        /**
         * This value also does not spell out the constant's name and is used exactly as written.
         */
        const val ABANDONED_PACK_BLOCKER = "blocker_ui_non_wlk_pck"
    }
}
