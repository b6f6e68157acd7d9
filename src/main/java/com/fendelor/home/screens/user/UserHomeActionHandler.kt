/*
 * Runs one of two actions picked by the integer type: types 0 and 1 start a welcome-pack payment,
 * and any other type claims a free-cash offer. The view model and state passed in must be the
 * kinds that the chosen branch casts them to.
 */
package com.fendelor.home.screens.user

import androidx.compose.runtime.MutableState
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.home.viewmodel.user.FullScreenWelcomePackViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel

class UserHomeActionHandler(
    private val type: Int,
    private val viewModel: BaseViewModel<*, *>,
    private val state: Any,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                val vm = viewModel as FullScreenWelcomePackViewModel
                val laState = state as MutableState<FullScreenWelcomePackViewModel.State>
                // The state's value is read when the handler runs, not when it is built, so it
                // uses the latest pack. A null pack makes the call do nothing.
                val currentPack = laState.value.rechargePack
                val currentSource = laState.value.analyticsSource
                if (currentPack != null) {
                    vm.startPayment(currentPack, currentSource)
                }
            }
            1 -> {
                val vm = viewModel as FullScreenWelcomePackViewModel
                val laState = state as MutableState<FullScreenWelcomePackViewModel.State>
                val currentPack = laState.value.rechargePack
                val currentSource = laState.value.analyticsSource
                if (currentPack != null) {
                    vm.startPayment(currentPack, currentSource)
                }
            }
            else -> {
                // Any type other than 0 or 1 lands here, so the state must be a
                // FreeCashEligibilityResponse. Its freeCashId picks the offer to claim.
                val vm = viewModel as UserHomeViewModel
                val state = state as FreeCashEligibilityResponse
                vm.claimFreeCashOffer(state.freeCashId)
            }
        }
    }
}
