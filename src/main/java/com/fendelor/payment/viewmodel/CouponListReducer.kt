/*
 * Stores a fetched coupon list into one of two states, picked by selector.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.local.payment.AvailableCouponLocalResponse
import com.fendelor.data.state.UserPaymentPacksState

class CouponListReducer(
    private val response: AvailableCouponLocalResponse?,
    private val selector: Int
) : (Any) -> Any {
    /**
     * Selector 0 casts to AvailableCouponState, sets loadingState to 1 and turns a null response
     * into an empty list; any other selector needs a UserPaymentPacksState and a non-null
     * response.
     */
    override fun invoke(state: Any): Any = when (selector) {
        0 -> (state as AvailableCouponViewModel.AvailableCouponState).copy(
            loadingState = 1,
            couponList = response?.couponList ?: emptyList()
        )
        else -> (state as UserPaymentPacksState).copy(
            couponList = response!!.couponList
        )
    }
}
