package com.fendelor.commonui.viewmodel

import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.utilities.common.notification.SpecificRedirectionData
import kotlinx.coroutines.delay

/**
 * Handles notification redirection with specific delay logic for certain codes.
 *
 * For redirection codes 10, 16 and 18, introduces a 200ms delay before
 * posting a [AppSideEffect.NavigateToCustomDeeplink] side effect.
 *
 * For all other redirection codes, the function returns immediately without taking any action.
 *
 * @param it The redirection code.
 * @param intentData The [SpecificRedirectionData] payload associated with the code.
 */
internal suspend fun ConnectoViewModel.handleNotificationRedirectionDelay(
    it: Int,
    intentData: SpecificRedirectionData
) {
    when (it) {
        10,
        16,
        18 -> {
            // Cancelling the coroutine during this wait means no side effect is posted.
            delay(200)
            // The code is forwarded with the payload so the receiver can tell 10, 16 and 18 apart.
            postSideEffect(AppSideEffect.NavigateToCustomDeeplink(it, intentData))
        }
    }
    return
}
