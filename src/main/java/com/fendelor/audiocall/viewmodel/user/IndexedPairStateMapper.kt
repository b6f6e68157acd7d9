/*
 * Applies a loaded pack list, carried as pair.first, to a copy of a state object and returns it;
 * caseIndex picks the state type p1 is cast to and the fields set, and every branch writes
 * packIndex as currentPackId.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.data.RechargePack
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.data.state.call.UserCallState
import kotlin.Pair

class IndexedPairStateMapper(
    @JvmField val pair: Pair<*, *>,
    @JvmField val packIndex: Int,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Example: pair = (three packs, 1) selects the second pack; an index of 5 gives a null
        // selected pack through getOrNull but still stores 5.
        0 ->
            (p1 as UserCallState).copy(
                showRechargeSheet = true,
                isRechargeListLoading = 0,
                selectPackageIndex = (pair.second as Number).toInt(),
                selectedRechargePack = (pair.first as List<*>).getOrNull(
                    (pair.second as Number).toInt()
                ) as RechargePack?,
                currentPackId = packIndex,
                rechargeList = pair.first as List<*>,
            )
        1 ->
            (p1 as UserCallState).copy(
                isRechargeListLoading = 1,
                currentPackId = packIndex,
                rechargeList = pair.first as List<*>,
            )
        else ->
            (p1 as UserPaymentPacksState).copy(
                packList = pair.first as List<*>,
                packListState = 1,
                currentPackId = packIndex,
            )
    }
}
