/*
 * Rating bottom sheet events: close it, or submit a role value through either of two submit cases.
 */
package com.fendelor.data.sideEffect

sealed interface AppRatingBottomSheetSideEffect {
    data object Close : AppRatingBottomSheetSideEffect
    data class AppRatingSubmit(val role : Int) : AppRatingBottomSheetSideEffect
    data class AppRatingSubmitPlayStore(val role : Int) : AppRatingBottomSheetSideEffect
}
