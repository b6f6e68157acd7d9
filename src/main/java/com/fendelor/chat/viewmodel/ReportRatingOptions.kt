/*
 * Holds report and rating option lists.
 */
package com.fendelor.chat.viewmodel

data class ReportRatingOptions(
    val reportOptions: List<ReportOptions>,
    val ratingOptions: List<ReportOptions>
) {
    /**
     * tagList is ratingOptions, not reportOptions.
     */
    val tagList: List<ReportOptions> get() = ratingOptions
}
