package com.fendelor.utilities.helper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ─── AppsFlyer attribution response model ─────────────────────────────────────

@Serializable
data class AppsFlyerAttributionData(
    @SerialName("install_time") val installTime: String? = null,
    @SerialName("c") val campaignShort: String? = null,
    @SerialName("scheme") val scheme: String? = null,
    @SerialName("media_source") val mediaSource: String? = null,
    @SerialName("pid") val pid: String? = null,
    @SerialName("af_language") val afLanguage: String? = null,
    @SerialName("path") val path: String? = null,
    @SerialName("af_source") val afSource: String? = null,
    @SerialName("af_xp") val afXp: String? = null,
    @SerialName("host") val host: String? = null,
    @SerialName("campaign") val campaign: String? = null,
    @SerialName("af_dp") val afDp: String? = null
) : AppsFlyerData
