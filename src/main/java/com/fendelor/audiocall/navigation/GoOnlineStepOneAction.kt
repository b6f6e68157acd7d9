/*
 * Action with no arguments that asks the view model to open the first go-online step by posting a
 * navigation side effect.
 */
package com.fendelor.audiocall.navigation

import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect

class GoOnlineStepOneAction(private val viewModel: ConnectoViewModel): () -> Unit {
    override fun invoke() {
        viewModel.postSideEffect2(AppSideEffect.NavigateToGoOnlineStepOneScreen)
    }
}
