/*
 * Invoking this callable posts NavigateToCreatorHomeScreen to the given ConnectoViewModel; it
 * performs no navigation itself, only the side effect.
 */
package com.fendelor.onboarding.navigation

import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect

class NavigateToCreatorHomeAction(private val receiver: ConnectoViewModel) : () -> Unit {
    override fun invoke() {
        receiver.postSideEffect(AppSideEffect.NavigateToCreatorHomeScreen)
    }
}
