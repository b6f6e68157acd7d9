/*
 * Applies a pack list and selected index, carried in pair, to a copy of a state object whose type
 * caseIndex picks; the final branch instead reads pair.second as a name for profile editing, with
 * null becoming an empty name.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.chat.viewmodel.State
import com.fendelor.data.state.call.UserCallState
import com.fendelor.data.state.profile.EditProfileState
import kotlin.Pair

class PairStateMapper(
    @JvmField val pair: Pair<*, *>,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Case 0 also stores the list as originalPackList and opens the recharge sheet; case 1
        // changes only the list and the selection.
        0 ->
            (p1 as UserCallState).copy(
                packList = pair.first as List<*>,
                originalPackList = pair.first as List<*>,
                selectedPackIndex = (pair.second as Number).toInt(),
                showRechargeSheet = true,
            )
        1 ->
            (p1 as UserCallState).copy(
                packList = pair.first as List<*>,
                selectedPackIndex = (pair.second as Number).toInt(),
            )
        2 ->
            (p1 as State).copy(
                packList = pair.first as List<*>,
                selectedPackIndex = (pair.second as Number).toInt(),
                showRechargeSheet = true,
            )
        else ->
            (p1 as EditProfileState).copy(
                errorMessage = "",
                interestName = (pair.second as String?) ?: "",
                errorType = 0,
            )
    }
}
