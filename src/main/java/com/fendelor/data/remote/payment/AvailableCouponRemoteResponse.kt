/*
 * Decodes the coupon-list wrapper of a payment response and maps each entry to the local response.
 */
package com.fendelor.data.remote.payment

import com.fendelor.data.local.payment.AvailableCouponLocalResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvailableCouponRemoteResponse(
    @SerialName("cpls")
    val couponList: List<AvailableCouponRemote>? = null
) {

    /**
     * A missing or null cpls list becomes an empty list, so the local response always holds a
     * list.
     */
    fun toLocal(): AvailableCouponLocalResponse {
        return AvailableCouponLocalResponse(
            couponList = couponList?.map { it.toLocal() } ?: emptyList(),
        )
    }
}
