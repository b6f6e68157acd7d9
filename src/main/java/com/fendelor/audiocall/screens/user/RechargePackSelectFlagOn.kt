/*
 * Handles a recharge pack selection by passing the pack and its index to RechargePackStateMapper,
 * with the third argument fixed at 1, as the view model's state update.
 */
package com.fendelor.audiocall.screens.user

import com.fendelor.audiocall.viewmodel.user.RechargePackStateMapper
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.data.RechargePack

internal class RechargePackSelectFlagOn(private val viewModel: UserCallViewModel) :
    (Int, RechargePack) -> Unit {
  override fun invoke(netdefaultIndex: Int, data: RechargePack) {
    viewModel.updateState(RechargePackStateMapper(data, netdefaultIndex, 1))
  }
}
