/*
 * Bundles a list of report options with a list of rating tags.
 */
package com.fendelor.data.local.call

data class ReportOptionsMainLocal(
    val reportOptions: List<ReportOptionsLocal>,
    val ratingTags: List<RatingOptionLocal>
)
