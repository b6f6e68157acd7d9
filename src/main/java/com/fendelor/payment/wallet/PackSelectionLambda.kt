/*
 * Adapts UserPaymentPacksViewModel.openPaymentMethod to a four-argument function type, so a pack
 * selection with its position, source label and banner flag reaches the view model.
 */
package com.fendelor.payment.wallet

import com.fendelor.data.RechargePack
import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel
import kotlin.Unit
import kotlin.jvm.functions.Function4

/**
 * All four arguments go to openPaymentMethod unchanged, including isFromFreeCashBanner.
 */
class PackSelectionLambda(val viewModel: UserPaymentPacksViewModel) : Function4<RechargePack, Int, String, Boolean, Unit> {
   override fun invoke(pack: RechargePack, position: Int, actionFrom: String, isFromFreeCashBanner: Boolean) {
      viewModel.openPaymentMethod(pack, position, actionFrom, isFromFreeCashBanner)
   }
}
