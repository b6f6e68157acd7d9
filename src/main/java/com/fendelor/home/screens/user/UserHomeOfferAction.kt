/*
 * Wraps a view model and a state value as a one-argument callback, and its arity picks the work.
 * Arities 0 and 1 cast the view model to UserHomeViewModel and the state to UserHomeState, then
 * send a recharge action for the pack held by the offer dialog or the offer bottom sheet. Any
 * other arity reads the state as the host list and the argument as the clicked host.
 */
package com.fendelor.home.screens.user

import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.data.local.home.user.ShowOnlineOnAppOpenActions
import com.fendelor.data.state.UserHomeState
import com.fendelor.home.viewmodel.user.HomeAction
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import com.fendelor.home.viewmodel.user.UserHomeViewModel

class UserHomeOfferAction(
    val arity: Int,
    val viewModel: BaseViewModel<*, *>,
    val state: Any?,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (arity) {
            // The !! throws when the offer dialog data is null, so this arity only fits while that
            // dialog's data is set.
            0 -> (viewModel as UserHomeViewModel).performAction(
                HomeAction.RechargeFromOfferDialog(
                    (state as UserHomeState).showOnlineOnAppOpen.offerDialogData!!.rechargePack
                )
            )

            1 -> (viewModel as UserHomeViewModel).performAction(
                HomeAction.RechargeFromOfferBottomSheet(
                    (state as UserHomeState).showOnlineOnAppOpen.offerBottomSheetData!!.rechargePack
                )
            )

            else -> {
                // Every element must be a HostDataLocal and the argument the clicked host. All
                // list ids go out as creatorList before the call click is handled.
                val hosts = state as List<*>
                val host = it as HostDataLocal

                (viewModel as UserHomeBaseViewModel).creatorCallPopupAction(
                    creatorList = hosts.map { element -> (element as HostDataLocal).id.toString() },
                    creatorId = host.id,
                    action = "call",
                    screen = "home_screen",
                )
                (viewModel as UserHomeBaseViewModel).handleShowOnlineAction(
                    ShowOnlineOnAppOpenActions.OnCallClick(
                        host
                    )
                )
            }
        }
    }
}
