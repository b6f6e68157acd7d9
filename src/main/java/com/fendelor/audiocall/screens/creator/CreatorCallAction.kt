/*
 * Turns an integer dismissAction into exactly one view-model call when invoked, so one () -> Unit
 * type can serve several dismiss paths.
 */
package com.fendelor.audiocall.screens.creator

import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel

class CreatorCallAction(
    val vm: CreatorCallViewModel,
    private val dismissAction: Int
) : () -> Unit {
    override fun invoke() {
        when (dismissAction) {
            0 -> {
                vm.showTooltip()
            }
            1 -> {
                vm.navigateToOfflineConfirmation()
            }
            2 -> {
                vm.trackCallScreenAction(vm.state.value.callId, "user_info")
                vm.updateState { copy(isUserInfoEnabled = true) }
            }
            else -> {
                // Any value other than 0, 1 or 2, such as 3 or -1, ends here and declines the
                // notify prompt.
                vm.onNotifyDecision(false)
            }
        }
    }
}
