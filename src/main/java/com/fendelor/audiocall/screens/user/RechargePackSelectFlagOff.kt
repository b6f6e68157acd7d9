/*
 * Handles a recharge pack selection by passing the pack and its index to RechargePackStateMapper,
 * with the third argument fixed at 0, as the view model's state update.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.RechargePackStateMapper
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.data.RechargePack

internal class RechargePackSelectFlagOff(private val viewModel: UserCallViewModel) :
    (Int, RechargePack) -> Unit {
  override fun invoke(index: Int, data: RechargePack) {
    viewModel.updateState(RechargePackStateMapper(data, index, 0))
  }
}
