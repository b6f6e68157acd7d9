package com.fendelor.utilities.helper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ─── Attribution fields stored in DataStore ───────────────────────────────────

@Serializable
data class AfDataForDataStore(
    @SerialName("media_source") val mediaSource: String?    = null,
    @SerialName("campaign")     val campaign:    String?    = null,
    @SerialName("campaign_id")  val campaignId:  String?    = null,
    @SerialName("adset")        val adset:       String?    = null,
    @SerialName("adset_id")     val adsetId:     String?    = null,
    @SerialName("ad")           val ad:          String?    = null,
    @SerialName("ad_id")        val adId:        String?    = null,
    @SerialName("ad_type")      val adType:      String?    = null,
    @SerialName("site_id")      val siteId:      String?    = null,
    @SerialName("install_time") val installTime: String?    = null
) : AppsFlyerData
