/*
 * Merchant configuration record nesting Merchant, UiConfig, channel configs and device-binding
 * data, every field nullable.
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the singular JSON key deviceBindIdentity into the plural deviceBindIdentities list.
 */
data class MerchantConfigResponse(
    val authType: String?,
    val channelConfig: List<ChannelConfig>?,
    val isMFAEnabled: Boolean?,
    val merchant: Merchant?,
    val uiConfig: UiConfig?,
    @SerializedName("deviceBindIdentity")
    val deviceBindIdentities: List<DeviceBindIdentity>?,
    @SerializedName("deviceBindingTnc")
    val deviceBindingTnc: TermsAndConditions?
)
