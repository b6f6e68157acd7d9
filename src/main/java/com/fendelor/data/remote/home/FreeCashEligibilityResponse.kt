/*
 * Carries the free-cash eligibility payload decoded by kotlinx.serialization; every field defaults
 * to null, so missing keys still decode.
 */
package com.fendelor.data.remote.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FreeCashEligibilityResponse(
    @SerialName("id")
    val freeCashId: Long? = null,
    val amount: Long? = null,
    val flagText: String? = null,
    val offerText: String? = null,
    val offerSubText: String? = null,
    val buttonText: String? = null,
    val coachText: String? = null,
    val bannerTitle: String? = null
)
