/*
 * Records a chosen recharge pack and its position in a copy of a call or payment-packs state;
 * caseIndex picks the state type and which pair of selection fields is written, and contentType is
 * stored as the index.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.RechargePack
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.data.state.call.UserCallState

class RechargePackStateMapper(
    @JvmField val pack: RechargePack,
    @JvmField val contentType: Int,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 ->
            (p1 as UserCallState).copy(
                selectedRechargePack = pack,
                selectPackageIndex = contentType,
            )
        1 ->
            (p1 as UserCallState).copy(
                selectedPack = pack,
                selectedPackIndex = contentType,
            )
        // The else branch writes the same fields, so any caseIndex other than 0 or 1 behaves like
        // 2.
        2 ->
            (p1 as UserPaymentPacksState).copy(
                selectedPack = pack,
                selectedPackIndex = contentType,
            )
        else ->
            (p1 as UserPaymentPacksState).copy(
                selectedPack = pack,
                selectedPackIndex = contentType,
            )
    }
}
