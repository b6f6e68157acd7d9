/*
 * Callback that records the profile action on the view model and then asks the screen to navigate
 * to the profile.
 */
package com.fendelor.home.screens.user

import com.fendelor.data.sideEffect.UserHomeSideEffect
import com.fendelor.home.viewmodel.user.UserHomeViewModel

internal class NavigateToProfileAction(
    private val receiver: UserHomeViewModel,
) : () -> Unit {
    override fun invoke() {
        // homeProfile runs before the navigation side effect is posted.
        receiver.homeProfile()
        receiver.postSideEffect2(UserHomeSideEffect.NavigateToProfile)
    }
}
