/*
 * Returns a function whose behavior is chosen by the branch fixed at construction, with the view
 * model and source cast to the types that branch needs. Branch 0 attaches an observer to the
 * current lifecycle and returns an AudioVerificationDisposable; any other value handles a
 * mobile-number edit and returns Unit.
 */
package com.fendelor.onboarding.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.k
import androidx.lifecycle.LifecycleOwner
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel
import com.fendelor.onboarding.viewModel.LoginViewModel

internal class ScreenEffectLambda(private val branch: Int, private val viewModel: BaseViewModel, private val source: Any?) : (Any?) -> Any? {
    override fun invoke(inputValue: Any?): Any? {
        return when (branch) {
            0 -> {
                val resolvedLifecycleOwnerState = source as MutableState<LifecycleOwner>
                val audioViewModel = viewModel as AudioVerificationViewModel
                // The owner is read from state at call time, so the lifecycle used is whichever
                // owner the state holds at that moment.
                val lifecycle = resolvedLifecycleOwnerState.value.lifecycle
                val observer = k(
                    audioViewModel,
                    5
                )
                lifecycle.a(observer)
                AudioVerificationDisposable(lifecycle, observer)
            }
            else -> {
                val loginViewModel = source as LoginViewModel
                val errorViewModel = viewModel as ConnectoViewModel
                // The input must be a String here; the number is forwarded first, then the loading
                // error is reset to an empty message.
                loginViewModel.onMobileNumberChanged(inputValue as String)
                errorViewModel.showLoadingError("")
                Unit
            }
        }
    }
}
