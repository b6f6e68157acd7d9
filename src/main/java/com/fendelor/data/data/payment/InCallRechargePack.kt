/*
 * Deserializes one in-call recharge pack from short JSON keys; no field has a default, and only
 * strikedPrice may be null.
 */
package com.fendelor.data.data.payment

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class InCallRechargePack(
    @SerialName("skid")
    val skuCode: String,
    @SerialName("prc")
    val price: String,
    @SerialName("tlktm")
    val talkTime: Int,
    @SerialName("sprc")
    val strikedPrice: String?
)
