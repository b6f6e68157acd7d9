/*
 * Bundles the feed's filter list, banner list and history-tab data into one immutable value,
 * returned together.
 */
package com.fendelor.data.local.profile

import com.fendelor.data.local.home.HistoryTabDataLocal
import com.fendelor.data.remote.home.BannerRedirection
import com.fendelor.data.remote.profile.Filter

data class UserFeedMetaDataLocal(
    val filters: List<Filter>,
    val banners: List<BannerRedirection>,
    val historyData: HistoryTabDataLocal
)
