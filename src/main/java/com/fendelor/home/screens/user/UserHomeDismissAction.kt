/*
 * Wraps the user home view model as a one-argument callback chosen by arity. Arities 0 and 1 send
 * offer dismiss actions, and any other arity returns a new UserHomeOnDispose.
 */
package com.fendelor.home.screens.user

import com.fendelor.home.viewmodel.user.HomeAction
import com.fendelor.home.viewmodel.user.UserHomeViewModel

class UserHomeDismissAction(
    val viewModel: UserHomeViewModel,
    val arity: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (arity) {
            0 -> {
                // p1 must be a String here, or the cast throws a ClassCastException.
                viewModel.performAction(HomeAction.DismissOfferDialog(p1 as String))
                Unit
            }
            1 -> {
                viewModel.performAction(HomeAction.DismissOfferBottomSheet(p1 as String))
                Unit
            }
            else -> {
                UserHomeOnDispose(viewModel)
            }
        }
    }
}
