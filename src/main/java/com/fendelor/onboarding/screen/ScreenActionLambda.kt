/*
 * Runs one no-argument action chosen by the branch fixed at construction, casting the untyped
 * target and payload to the types that branch needs; a mismatch throws ClassCastException. Branch
 * 0 logs the balloon state and runs a click callback, and branch 1 applies a picked country to the
 * login view model. Other values update a ConnectoViewModel's state and then call w on a
 * navigation controller.
 */
package com.fendelor.onboarding.screen

import androidx.navigation.NavHostController
import com.fendelor.chat.viewmodel.user.ChatStateUpdater
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.auth.CountryInfoLocal
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.onboarding.viewModel.LoginCountryReducer
import com.fendelor.onboarding.viewModel.LoginViewModel
import com.fendelor.utilities.Log
import com.skydoves.balloon.compose.BalloonWindow

class ScreenActionLambda(private val branch: Int, private val target: Any, private val payload: Any) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> {
                val anchor = target as BalloonWindow
                val onAnchorClick = payload as () -> Unit
                Log.log("AudioVerificationRouteScreen", "calling ${anchor.balloon.isShowing}")
                onAnchorClick()
            }
            1 -> {
                val viewModel = target as LoginViewModel
                val item = payload as CountryInfoLocal
                // Tracking comes first, then the error is cleared, the country is reduced into
                // state and the picker is closed.
                viewModel.trackLoginAction(
                    action = "set_country_code",
                    countryCode = item.countryCode
                )
                viewModel.postSideEffect2(OnboardingSideEffect.ClearErrorMessage)
                viewModel.updateState(LoginCountryReducer(item, 0))
                viewModel.toggleCountryPicker(false)
            }
            else -> {
                val viewModel = target as ConnectoViewModel
                val navController = payload as NavHostController
                viewModel.updateState(ChatStateUpdater(25))
                navController.w()
            }
        }
    }
}
