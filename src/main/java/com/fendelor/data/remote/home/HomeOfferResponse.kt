/*
 * Holds two optional offers decoded from the JSON keys "tppack" and "btmpck"; an absent key leaves
 * its offer null.
 */
package com.fendelor.data.remote.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeOfferResponse(
    @SerialName("tppack")
    val dialogOfferResponse: BestOfferResponse? = null,
    @SerialName("btmpck")
    val bottomSheetOfferResponse: BestOfferResponse? = null
) {}
