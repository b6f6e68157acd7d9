/*
 * Footer of a call history entry: a CreatorHistoryRating type code paired with a string value.
 */
package com.fendelor.data.local.profile

import com.fendelor.utilities.annotations.profile.CreatorHistoryRating
import kotlinx.serialization.Serializable

@Serializable
data class CallHistoryFooterLocal(
    @CreatorHistoryRating val type: Int,
    val value: String
)
