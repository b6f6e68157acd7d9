/*
 * Holds one record of install attribution values as an immutable data class that
 * kotlinx.serialization can read from and write to a keyed document. Each property is tied to one
 * exact key through its SerialName, so the Kotlin names can differ from the keys, as with af_c
 * read into afCampaign or engmnt_source into engagementSource. Every constructor parameter has a
 * default, so decoding still succeeds when keys are absent. The secondary constructor sets only
 * five values and leaves the rest at those defaults. No state is shared and no call order is
 * needed.
 */
package com.fendelor.utilities.helper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults follow the type: nullable strings start as null, nullable Booleans as false,
 * originalCost as 0.0 and costCentsUSD as 0, so an absent key and an explicit false or zero give
 * the same value for those fields. isFirstLaunch alone is a non-null Boolean, so it can never hold
 * null. Keys must match the SerialName strings exactly, including case, as in
 * CB_preload_equal_priority_enabled and cost_cents_USD. As a data class, its equality and copy use
 * all of its properties.
 */
@Serializable
data class AppsFlyerConversionData(
    @SerialName("redirect_response_data")
    val redirectResponseData: String? = null,

    @SerialName("adgroup_id")
    val adgroupId: String? = null,

    @SerialName("engmnt_source")
    val engagementSource: String? = null,

    @SerialName("is_incentivized")
    val isIncentivized: Boolean? = false,

    @SerialName("retargeting_conversion_type")
    val retargetingConversionType: String? = null,

    @SerialName("orig_cost")
    val originalCost: Double? = 0.0,

    @SerialName("is_first_launch")
    val isFirstLaunch: Boolean = false,

    @SerialName("af_language")
    val afLanguage: String? = null,

    @SerialName("af_click_lookback")
    val afClickLookback: String? = null,

    @SerialName("CB_preload_equal_priority_enabled")
    val cbPreloadEqualPriorityEnabled: Boolean? = false,

    @SerialName("af_cpi")
    val afCpi: String? = null,

    @SerialName("af_source")
    val afSource: String? = null,

    @SerialName("iscache")
    val isCache: Boolean? = false,

    @SerialName("click_time")
    val clickTime: String? = null,

    @SerialName("is_branded_link")
    val isBrandedLink: String? = null,

    @SerialName("adset")
    val adset: String? = null,

    @SerialName("match_type")
    val matchType: String? = null,

    @SerialName("campaign_id")
    val campaignId: String? = null,

    @SerialName("shortlink")
    val shortlink: String? = null,

    @SerialName("af_pmod_lookback_window")
    val afPmodLookbackWindow: String? = null,

    @SerialName("install_time")
    val installTime: String? = null,

    @SerialName("agency")
    val agency: String? = null,

    @SerialName("af_c")
    val afCampaign: String? = null,

    @SerialName("media_source")
    val mediaSource: String? = null,

    @SerialName("af_siteid")
    val afSiteId: String? = null,

    @SerialName("af_status")
    val afStatus: String? = null,

    @SerialName("af_sub1")
    val afSub1: String? = null,

    @SerialName("cost_cents_USD")
    val costCentsUSD: Int? = 0,

    @SerialName("af_sub5")
    val afSub5: String? = null,

    @SerialName("af_sub4")
    val afSub4: String? = null,

    @SerialName("af_adset")
    val afAdset: String? = null,

    @SerialName("af_sub3")
    val afSub3: String? = null,

    @SerialName("af_sub2")
    val afSub2: String? = null,

    @SerialName("adset_id")
    val adsetId: String? = null,

    @SerialName("esp_name")
    val espName: String? = null,

    @SerialName("http_referrer")
    val httpReferrer: String? = null,

    @SerialName("campaign")
    val campaign: String? = null,

    @SerialName("af_ad")
    val afAd: String? = null,

    @SerialName("is_universal_link")
    val isUniversalLink: String? = null,

    @SerialName("is_retargeting")
    val isRetargeting: Boolean? = false,

    @SerialName("adgroup")
    val adgroup: String? = null,

    @SerialName("af_dp")
    val afDp: String? = null

) : AppsFlyerData {

    // Builds conversion data from the few fields known locally; all others keep their defaults
    constructor(
        afLanguage: String?,
        campaignId: String?,
        mediaSource: String?,
        campaign: String?,
        afDp: String?
    ) : this(
        // Naming a field only the primary constructor has makes this call reach it, not itself.
        redirectResponseData = null,
        afLanguage = afLanguage,
        campaignId = campaignId,
        mediaSource = mediaSource,
        campaign = campaign,
        afDp = afDp
    )
}
