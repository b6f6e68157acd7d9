/*
 * Deserializable model of a welcome pack offer whose short JSON keys map through @SerialName to
 * readable properties. toWelcomePackDto later checks and converts it.
 */
package com.fendelor.data.data.payment

import com.fendelor.data.local.UserWalletPack
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a response missing any key still decodes. The booleans are
 * nullable, so an explicit JSON null is accepted as well.
 */
@Serializable
data class WelcomePackResponse(
    // show price
    @SerialName("shprc") val showPrice: String? = null,
    @SerialName("shdprc") val showDiscountedPrice: String? = null,
    @SerialName("ourl")
    val offerImageUrl: String? = null,
    @SerialName("title") val title: String? = null,
    @SerialName("gsku")
    val getSkusDTO: UserWalletPack? = null,
    @SerialName("tmr") val timeRemaining: Long? = null,
    @SerialName("isPending") val isPending: Boolean? = false,
    @SerialName("dspa") val dontShowPaymentOption: Boolean? = false,

    @SerialName("flscimg") val fullScreenWelcomePackImage: String? = null
)
