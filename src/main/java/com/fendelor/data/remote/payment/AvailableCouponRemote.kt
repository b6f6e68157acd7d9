/*
 * Decodes one coupon from payment JSON, where short keys map to the fields below, and turns it
 * into the local model. Every field defaults to null, so an absent key decodes without error.
 */
package com.fendelor.data.remote.payment

import com.fendelor.data.local.payment.AvailableCouponLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvailableCouponRemote(
    @SerialName("cptl")
    val couponTitle: String? = null,

    @SerialName("cpdesc")
    val couponSubTitle: String? = null,

    @SerialName("cpcd")
    val couponCode: String? = null,

    @SerialName("cpid")
    val couponId: String? = null,

    @SerialName("cpact")
    val couponApplicable: Boolean? = null,

    @SerialName("cpmsg")
    val couponMessage: String? = null,

    @SerialName("cpoff")
    val couponOfferPercentage: String? = null
) {

    /**
     * Replaces each null with an empty string, or with false for couponApplicable. For example,
     * JSON holding only cpcd gives a coupon with that code and every other text field empty.
     */
    fun toLocal(): AvailableCouponLocal {
        return AvailableCouponLocal(
            couponTitle = couponTitle ?: "",
            couponSubTitle = couponSubTitle ?: "",
            couponCode = couponCode ?: "",
            couponId = couponId ?: "",
            couponApplicable = couponApplicable ?: false,
            couponMessage = couponMessage ?: "",
            couponOfferPercentage = couponOfferPercentage ?: ""
        )
    }
}
