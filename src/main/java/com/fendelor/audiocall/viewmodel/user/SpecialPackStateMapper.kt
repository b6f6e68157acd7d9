/*
 * Opens the special-recharge dialog on a copy of a call state: every branch selects pack, sets
 * isDialogUp and hides the recharge sheet, and caseIndex only decides the loading flag.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.SpecialPack
import com.fendelor.data.state.call.UserCallState

class SpecialPackStateMapper(
    @JvmField val pack: SpecialPack,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (caseIndex) {
            // Only caseIndex 0 clears isSpecialRechargeLoading; any other value sets it.
            0 ->
                (p1 as UserCallState).copy(
                    isDialogUp = true,
                    selectedSpecialRechargePack = pack,
                    isSpecialRechargeLoading = false,
                    showRechargeSheet = false,
                )
            else ->
                (p1 as UserCallState).copy(
                    isDialogUp = true,
                    selectedSpecialRechargePack = pack,
                    isSpecialRechargeLoading = true,
                    showRechargeSheet = false,
                )
        }
}
