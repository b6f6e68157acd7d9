/*
 * Groups integer codes 0 to 9 as compile-time constants, one for each place in the app from which
 * a permission prompt can be raised.
 */
package com.fendelor.data.data.annotations

annotation class AskPermissionSource {
    companion object {
        const val NONE = 0
        const val BANNER = 1
        const val FEATURED_HOST_CARD = 2
        const val FEATURED_HOST_CTA = 3
        const val COACH_MARK = 4
        const val ONLINE_HOST_CARD = 5
        const val ONLINE_HOST_CTA = 6
        const val ONLINE_HOST_RANDOM = 7
        const val SHOW_ONLINE_ON_APP_OPEN = 8
        const val CALL_HISTORY = 9
    }
}
