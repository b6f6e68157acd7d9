/*
 * Copies a free-cash eligibility response and its flag into a state object. Mode 0 updates a
 * UserHomeState, and any other mode updates a UserPaymentPacksState. Both branches set the same
 * two fields and leave everything else unchanged.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.data.state.UserHomeState
import com.fendelor.data.state.UserPaymentPacksState

internal class FreeCashStateUpdater(
    private val response: FreeCashEligibilityResponse?,
    private val hasResponse: Boolean,
    private val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val currentState = p1 as UserHomeState
            currentState.copy(
                freeCashData = response,
                isEligibleForFreeCash = hasResponse,
            )
        }

        else -> {
            val currentPacksState = p1 as UserPaymentPacksState
            currentPacksState.copy(
                freeCashData = response,
                isEligibleForFreeCash = hasResponse,
            )
        }
    }
}
