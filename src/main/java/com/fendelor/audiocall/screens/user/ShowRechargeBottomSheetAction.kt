/*
 * Exposes showRechargeBottomSheet as an Int callback, passing the given value straight to the view
 * model.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.UserCallViewModel

class ShowRechargeBottomSheetAction(
    private val viewModel: UserCallViewModel
): (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.showRechargeBottomSheet(value)
    }
}
