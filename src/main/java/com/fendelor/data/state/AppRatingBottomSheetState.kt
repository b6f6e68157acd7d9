/*
 * Immutable rating-sheet state whose defaults start currentRating at -1, updated through
 * data-class copy().
 */
package com.fendelor.data.state

data class AppRatingBottomSheetState(
    val currentRating: Int = -1,
    val ratingText: String = "",
    val feedBack: String = "",
    val source: String = "",
)
