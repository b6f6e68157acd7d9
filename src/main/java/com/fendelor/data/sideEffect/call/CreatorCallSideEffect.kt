/*
 * Declares a closed set of side effects: data objects for actions with no payload, and data
 * classes carrying the ids, lists or text that an action needs.
 */
package com.fendelor.data.sideEffect.call

import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.state.call.EventData

/**
 * Because the interface is sealed, a when expression over it can be exhaustive without an else
 * branch, and adding a subtype makes each such when fail to compile until the subtype is handled.
 */
sealed interface CreatorCallSideEffect {

    data class NavigateShowCallDuration(
        val duration: String
    ) : CreatorCallSideEffect

    /**
     * eventData defaults to a new EventData(), so callers that omit it still get a non-null value.
     */
    data class NavigateToReportBottomSheet(
        val callId: Long,
        val reportOptions: List<ReportOptionsLocal>,
        val userName: String,
        val eventData: EventData = EventData(),
    ) : CreatorCallSideEffect

    data class NavigateToRatingBottomSheet(
        val tagList: List<RatingOptionLocal>,
        val reportOptions: List<ReportOptionsLocal>,
    ) : CreatorCallSideEffect

    data object ShowRatingSuccess : CreatorCallSideEffect

    data object NavigateToRoomStats : CreatorCallSideEffect

    data object GoToHome : CreatorCallSideEffect

    data class ShowToast(val message: String) : CreatorCallSideEffect

    data object ShowMicToast : CreatorCallSideEffect

    data class NavigateToOfflineConfirmationOne(
        val tagList: List<RatingOptionLocal>,
        val reportOptions: List<ReportOptionsLocal>
    ) : CreatorCallSideEffect

    /**
     * This has the same payload as NavigateToOfflineConfirmationOne, so only the type tells the
     * final step apart when matched.
     */
    data class NavigateToOfflineConfirmationFinal(
        val tagList: List<RatingOptionLocal>,
        val reportOptions: List<ReportOptionsLocal>
    ) : CreatorCallSideEffect
}
