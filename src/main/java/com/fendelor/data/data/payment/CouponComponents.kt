/*
 * Holds coupon data decoded with kotlinx.serialization; each short JSON key maps onto one
 * property.
 */
package com.fendelor.data.data.payment

import com.fendelor.data.remote.payment.AvailableCouponRemote
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys still decode; hasCouponDiscount has no SerialName,
 * so its JSON key is its own name.
 */
@Serializable
data class CouponComponents(
    @SerialName("bstcp") val bestCoupon: AvailableCouponRemote? = null,
    @SerialName("icplst") val isCouponListAvailable: Boolean? = null,
    @SerialName("dscp") val couponDiscountAmt: String? = null,
    val hasCouponDiscount: Boolean = false
)
