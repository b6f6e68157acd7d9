/*
 * Decodes the report-options response and converts it to ReportOptionsMainLocal by converting
 * every element of both nested lists to its local type.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.ReportOptionsMainLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReportOptionsMainResponse(@SerialName("reportOptions")val reportOption: List<ReportOptionsRemote>?=null,
                                     @SerialName("tagsByRating")val ratingTags: List<RatingOptionsRemote>?=null) {
    fun toLocal(): ReportOptionsMainLocal {
        // Each report option is passed its list position, so three options get indexes 0, 1 and 2;
        // a missing list on either side becomes empty.
        return ReportOptionsMainLocal(reportOption?.mapIndexed { index, report -> report.toLocal(index) }?:emptyList(), ratingTags?.map { it.toLocal() } ?: emptyList())
    }
}
