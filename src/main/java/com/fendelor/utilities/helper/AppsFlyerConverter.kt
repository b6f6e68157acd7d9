/*
 * Copies ten attribution fields of an AfDataForDataStore into the caller's map under fixed keys.
 * It overwrites existing values and writes an empty string for each null, so all ten keys are
 * always present afterwards.
 */
package com.fendelor.utilities.helper

import java.util.LinkedHashMap

fun AfDataForDataStore.addAttributionParams(
    existingMap: MutableMap<String, in String>
) {
    existingMap["media_source"] = mediaSource ?: ""
    existingMap["campaign"] = campaign ?: ""
    existingMap["campaign_id"] = campaignId ?: ""
    existingMap["adset"] = adset ?: ""
    existingMap["adset_id"] = adsetId ?: ""
    existingMap["ad"] = ad ?: ""
    existingMap["ad_id"] = adId ?: ""
    existingMap["ad_type"] = adType ?: ""
    existingMap["site_id"] = siteId ?: ""
    existingMap["install_time"] = installTime ?: ""
}
